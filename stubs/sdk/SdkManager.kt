// Stand-in for a renamed SDK facade: the one instance and whether its collection is enabled.
package sdk

class SdkManager private constructor() {
    @Volatile
    @JvmField
    var enabled = true

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    companion object {
        private val instance = SdkManager()

        @JvmStatic
        fun getInstance(): SdkManager = instance
    }
}
