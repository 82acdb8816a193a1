// Stand-in for internal.ads.o9_2, the obfuscated Play services ads flag table: the flags the code reads.
package com.google.android.gms.internal.ads

object o9_2 {
    @JvmField @Volatile var context: android.content.Context? = null

    /** Loads the flags for the app (here: keeps its context; flags answer their defaults unless overridden). */
    @JvmStatic
    fun a(context: android.content.Context) {
        this.context = context.applicationContext ?: context
    }

    // Deletes the offline upload database when storage is cleared.
    @JvmField val Y6 = k9_2("Y6", false)

    // Watches the app's preference groups for the ads SDK.
    @JvmField val Bb = k9_2("Bb", false)

    // The preference groups to watch: a JSON object of group name to its keys.
    @JvmField val Gb = k9_2("Gb", "{}")

    // Reports repeated callback failures to the crash reporter.
    @JvmField val w8 = k9_2("w8", false)

    // Collects click signals with the signal collector when it is present.
    @JvmField val id = k9_2("id", false)

    // Pins the ad web view's text zoom to 100%.
    @JvmField val n1 = k9_2("n1", false)
    // Generates query info on the background executor.
    @JvmField val pc = k9_2("pc", false)
}
