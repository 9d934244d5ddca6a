/*
 * Provides an agent id: the first read loads it from CacheStorage or creates and stores a new one,
 * and later reads use the in-memory copy.
 */
package app.support

import android.util.Log
import app.storage.CacheStorage
import java.util.UUID

object UserIdHelper {
    private const val AGENT_ID_KEY: String = "User.AgentId"
    private const val TAG = "UserUtils"

    private var cachedAgentId: String = ""

    val agentId: String
        get() {
            synchronized(cachedAgentId) {
                if (cachedAgentId.isEmpty()) {
                    cachedAgentId = loadOrCreateAgentId()
                }
                return cachedAgentId
            }
        }

    private fun loadOrCreateAgentId(): String {
        try {
            var agentId = CacheStorage.getString(AGENT_ID_KEY)
            if (agentId.isNotEmpty()) {
                Log.i(TAG, "getAgentId: exist agentId=>[$agentId]")
                return agentId
            }
            // A random UUID with its dashes removed gives 32 hex characters.
            agentId = generateUuid()
            CacheStorage.putString(AGENT_ID_KEY, agentId)
            // Reading the value back confirms that the store kept it; on a mismatch or an
            // exception the method returns an empty string, which leaves the cache empty so the
            // next read tries again.
            if (agentId == CacheStorage.getString(AGENT_ID_KEY)) {
                Log.i(TAG, "getAgentId: new agentId=>[$agentId]")
                return agentId
            }
        } catch (e: Exception) {
            Log.e(TAG, "getAgentId: get agent id fail!", e)
        }
        Log.e(TAG, "getAgentId: no agent id!")
        return ""
    }

    private fun generateUuid(): String =
        UUID.randomUUID().toString().replace("-", "")
}
