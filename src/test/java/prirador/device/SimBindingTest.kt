/*
 * Checks that a SIM binding saved by SimBindingManager holds only while the bound subscription
 * sits in slot 0. It also checks that the binding survives a failed check and ends after
 * releaseClient.
 */
package prirador.device

import android.Manifest
import android.app.Application
import android.provider.Settings
import android.telephony.SubscriptionManager
import app.sim.SimBindingManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class SimBindingTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Replaces the active subscriptions with a single SIM of the given id in slot 0.
     */
    private fun simInSlot0(subscriptionId: Int) =
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(subscriptionId).setSimSlotIndex(0).buildSubscriptionInfo()
        )

    @Test
    fun bindingIsSavedCheckedAndReleased() = runBlocking {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // The device id and the phone-state permission are set before the binding is saved and
        // checked.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        simInSlot0(7)
        SimBindingManager.saveBinding(context, 7)
        assertTrue(SimBindingManager.checkBindingStatus(context))

        simInSlot0(8) // another SIM in the bound slot
        assertFalse(SimBindingManager.checkBindingStatus(context))
        // Putting SIM 7 back passes again, so the earlier mismatch did not clear the binding.
        simInSlot0(7)
        assertTrue(SimBindingManager.checkBindingStatus(context))

        SimBindingManager.releaseClient(context)
        // After release, even the bound SIM 7 no longer passes.
        assertFalse(SimBindingManager.checkBindingStatus(context))
    }
}
