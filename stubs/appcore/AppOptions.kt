// Stand-in for appcore.AppOptions, FirebaseOptions under a renamed name: holds the values given.
package appcore

class AppOptions(
    @JvmField val appId: String?, @JvmField val apiKey: String?, @JvmField val databaseUrl: String?,
    @JvmField val trackingId: String?, @JvmField val senderId: String?, @JvmField val storageBucket: String?,
    @JvmField val clientId: String?, @JvmField val projectId: String?
)
