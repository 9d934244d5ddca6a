/*
 * Checks how an ad id format string is split into slots, each written as position|name|adId.
 */
package app.advertise.mrec.adid

import org.junit.Assert.assertEquals
import org.junit.Test

class AdIdsParserTest {

    private fun slots(format: String) =
        AdIdsParser(format).getSlots().map { "${it.position}|${it.name}|${it.adId}" }.toSet()

    @Test
    fun aPlainIdIsTheDefaultSlotAndPositionsFollowAColon() {
        assertEquals(setOf("|Default|b1"), slots("b1"))
        assertEquals(setOf("|Default|b1", "level|level|b2", "box|box|b3"), slots("b1:level=b2,box=b3"))
        // Neither malformed pair after the colon yields a slot; only the default remains.
        assertEquals(setOf("|Default|b1"), slots("b1:level,=b2=b3"))
        // A second colon makes the whole format yield no slots, not even the default one.
        assertEquals(emptySet<String>(), slots("b1:level=b2:box=b3"))
    }
}
