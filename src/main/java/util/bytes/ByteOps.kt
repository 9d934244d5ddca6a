package util.bytes

/**
 * toInt sign-extends first, so byte -1 with mask 0xF0 gives 240.
 */
object ByteOps {
    /**
     * Widens the byte to an Int and keeps only the bits in mask, e.g. 0xFF gives the unsigned value.
     */
    fun maskToInt(b: Byte, mask: Int): Int = b.toInt() and mask
}
