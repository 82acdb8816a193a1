/*
 * Computes one display, memory or storage value per instance, selected by kind, so each instance
 * can back a lazy property; failures in the memory lookups yield null instead of throwing.
 */
package app.device

import android.app.ActivityManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import app.files.FileChecks
import app.storage.FileHelper

class DeviceStatsSupplier(
    @JvmField val kind: Int,
    @JvmField val context: Context
) : () -> Any? {
    /**
     * Kinds 0 to 3 are mapped explicitly; any other value falls through to the general store file.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> screenCount()
        1 -> ramMb()
        2 -> lowRamFlag()
        3 -> deviceConfigFile()
        else -> generalStoreFile()
    }

    // Counts displays that are neither off nor in an unknown state.
    private fun screenCount(): Int? {
        val ds = context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
        return ds?.displays?.count { it.state !in listOf(Display.STATE_OFF, Display.STATE_UNKNOWN) }
    }

    /**
     * Total memory in bytes divided by 1048576 gives whole mebibytes, e.g. 4294967296 bytes
     * becomes 4096; a missing service fails the !! and the result is null.
     */
    private fun ramMb(): Int? = try {
        val am = context.getSystemService(ActivityManager::class.java)
        val mi = ActivityManager.MemoryInfo().also {
            am!!.getMemoryInfo(it)
        }
        (mi.totalMem / 1048576L).toInt()
    } catch (e: Exception) {
        null
    }

    private fun lowRamFlag(): Boolean? = try {
        context.getSystemService(ActivityManager::class.java)!!.isLowRamDevice
    } catch (e: Exception) {
        null
    }

    private fun generalStoreFile() = FileHelper.storeFile(context, "firebaseSessions/sessionDataStore.data")
        .also { FileChecks.check(it) }

    private fun deviceConfigFile() = FileHelper.storeFile(context, "firebaseSessions/sessionConfigsDataStore.data")
        .also { FileChecks.check(it) }
}
