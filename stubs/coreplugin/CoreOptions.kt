// Stand-in for coreplugin.CoreOptions, the Firebase Core Flutter plugin's options message (renamed): holds the values given.
package coreplugin

class CoreOptions(
    @JvmField val apiKey: String?, @JvmField val appId: String?, @JvmField val databaseUrl: String? = null,
    @JvmField val trackingId: String? = null, @JvmField val senderId: String? = null,
    @JvmField val storageBucket: String? = null, @JvmField val clientId: String? = null,
    @JvmField val projectId: String? = null, @JvmField val authDomain: String? = null
)
