// Stand-in for CleverTap's campaign cache (renamed): the campaigns stored per account.
package storage

class CampaignCache {
    private val campaigns = HashMap<String, Map<*, *>>()

    fun load(accountId: String): Map<*, *> = synchronized(campaigns) { campaigns[accountId] ?: emptyMap<Any?, Any?>() }
}
