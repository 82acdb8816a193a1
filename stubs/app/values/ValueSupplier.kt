// Stand-in for app.values.ValueSupplier, a renamed Datadog device-info lambda: 14 the API level, 15 the system info
// (OS name and release), any other kind the hardware (Build.HARDWARE, null when blank).
package app.values

import android.os.Build

class ValueSupplier(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        14 -> Build.VERSION.SDK_INT
        15 -> "Android " + (Build.VERSION.RELEASE ?: "")
        else -> Build.HARDWARE?.takeIf { it.isNotBlank() }
    }
}
