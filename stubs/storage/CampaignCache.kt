// Stand-in for CleverTap's campaign cache (renamed): the profiles stored per account, by profile id.
package storage

class CampaignCache {
    private val campaigns = HashMap<String, MutableMap<String, Any?>>()

    fun load(accountId: String): Map<*, *> = synchronized(campaigns) { campaigns[accountId]?.toMap() ?: emptyMap<Any?, Any?>() }

    /** Stores a profile for the account; the account's profile count. */
    fun store(accountId: String, profileId: String, profile: Any?): Int = synchronized(campaigns) {
        val profiles = campaigns.getOrPut(accountId) { HashMap() }
        profiles[profileId] = profile
        profiles.size
    }
}
