/*
 * Reads the current values for key through ValueReader and stores them as an event when run is
 * called. pendingVariable is lateinit and run locks on it, so it must be set before run. kind 0
 * stores onFileValueChanged; any other kind stores onValueChanged.
 */
package app.bridge4

import android.util.Log
import variables.Variable

class ValueChangedRunnable(val handler: ValueReader, val key: String?, val kind: Int) :
    Runnable {
    lateinit var pendingVariable: Variable

    fun onVariableChanged(changedVariable: Variable) {

        when (kind) {
            0 -> {
                var t: MutableMap<String, Any?> = HashMap()
                // If key is null or the read fails, the exception is only logged and the empty map
                // is still stored.
                try {
                    t = ValueReader.read(handler, key!!)
                } catch (e: Exception) {
                    Log.d(TAG, "Unable to handle onValueChanged callback: ${e.localizedMessage}", null)
                }
                storeEvent(t, "onFileValueChanged")
            }
            else -> {
                var t: MutableMap<String, Any?> = HashMap()
                try {
                    t = ValueReader.read(handler, key!!)
                } catch (e: Exception) {
                    Log.d(TAG, "Unable to handle onValueChanged callback: ${e.localizedMessage}", null)
                }
                storeEvent(t, "onValueChanged")
            }
        }
    }

    override fun run() {
        synchronized(pendingVariable) {
            onVariableChanged(pendingVariable)
        }
    }

    companion object {
        private const val TAG = "DartToNative"
    }
}
