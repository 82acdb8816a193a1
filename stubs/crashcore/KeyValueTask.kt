// Stand-in for crashcore.KeyValueTask (an R8-merged Crashlytics lambda): kind 0 sets a custom key, kind 1 an internal key.
package crashcore

class KeyValueTask(
    @JvmField val core: CrashCore, @JvmField val key: String, @JvmField val value: String, @JvmField val kind: Int
) : Runnable {
    override fun run() {
        (if (kind == 0) core.customKeys else core.internalKeys)[key] = value
    }
}
