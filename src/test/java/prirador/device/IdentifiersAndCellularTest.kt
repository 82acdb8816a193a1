/*
 * Checks that identifier collection produces MediaDrm data through a deferred and Android ID data,
 * each either as a value or as an error key. It also checks that a CellularNetworkCallback binds
 * the process to an offered network and reports true. Calling the completion it hands out releases
 * that binding, and losing the network reports false and clears the repository's network.
 */
package prirador.device

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import callbacks.CellularCallback
import device.DeviceIdentifiers
import kotlinx.coroutines.runBlocking
import net.obvovan.CellularNetworkCallback
import net.obvovan.Repository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class IdentifiersAndCellularTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun identifiersIncludeTheBackgroundMediaDrmData() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Empty basic info, so whatever collectInfo returns comes from the collection itself.
        DeviceIdentifiers.basicInfo = emptyMap()
        DeviceIdentifiers.collectIdentifiers(activity)
        val drm = DeviceIdentifiers.dataProvider!!.await()
        // Either key passes, since the DRM query may succeed or fail in this environment; the
        // message shows the map on failure.
        assertTrue(drm.toString(), "mediaDrmVendor" in drm || "mediaDrmError" in drm)
        val info = DeviceIdentifiers.collectInfo()
        assertTrue(info.has("androidId") || info.has("androidIdError"))
    }

    @Test
    fun cellularCallbackBindsAndReleasesTheProcess() {
        val repository = Repository(context)
        val results = ArrayList<Boolean>()
        var complete: (() -> Unit)? = null
        // Records each bound flag and keeps the done callback, so the test can release the binding
        // itself.
        val callback = CellularNetworkCallback(CellularCallback { bound, done -> results += bound; complete = done }, repository)
        val network = ShadowNetwork.newInstance(7)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!

        callback.onAvailable(network)
        assertEquals(listOf(true), results)
        assertEquals(network, repository.cellularNetwork)
        assertEquals(network, connectivity.boundNetworkForProcess)
        // Calling the kept completion unbinds the process, leaving no bound network.
        complete!!()
        assertNull(connectivity.boundNetworkForProcess)

        // Loss reports false after the earlier true and clears the stored network.
        callback.onUnavailable()
        assertEquals(listOf(true, false), results)
        assertNull(repository.cellularNetwork)
    }
}
