/*
 * Builds device details for an app with a signing certificate, an installed messenger package, a
 * ready SIM and set operator values, then checks the resulting JSON. Flags are compared as the
 * strings "true" and "false".
 */
package prirador.device

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.telephony.TelephonyManager
import device.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceDetailsTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun deviceDetailsCarrySimAndMessengerFields() {
        val packages = shadowOf(context.packageManager)
        packages.getInternalMutablePackageInfo(context.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("30820122300d06092a864886f70d0101"))) }
        // Only this package is installed, so its flag is "true" and the other messenger's is
        // "false".
        packages.installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        shadowOf(context.getSystemService(TelephonyManager::class.java)).apply {
            setSimState(TelephonyManager.SIM_STATE_READY)
            setNetworkOperatorName("Stand-in Mobile")
            setSimCountryIso("in")
            // The operator code splits into its first three digits as country code and the rest as
            // network code: "40410" gives "404" and "10", as asserted below.
            setNetworkOperator("40410")
        }

        val details = DeviceInfo.buildDeviceDetails(context)

        assertEquals("true", details.getString("hasWhatsapp"))
        assertEquals("false", details.getString("hasTelegram"))
        val sim = details.getJSONObject("secureDetail").getJSONObject("simDetail")
        assertEquals("true", sim.getString("isSimInserted"))
        val carrier = sim.getJSONArray("carriers").getJSONObject(0)
        assertEquals("Stand-in Mobile", carrier.getString("carrierName"))
        assertEquals("404", carrier.getString("mobileCountryCode"))
        assertEquals("10", carrier.getString("mobileNetworkCode"))
    }
}
