// Stand-in for a renamed ad SDK callback: told whether a load succeeded.
package app.core

fun interface OnCallback {
    fun onResult(success: Boolean)
}
