// Stand-in for crashreporting.CrashReporter, FirebaseCrashlytics (renamed): whether collection is enabled.
package crashreporting

class CrashReporter {
    @JvmField
    var collectionEnabled = true

    fun setCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
