/*
 * Tests DeviceInfoImpl's device type as the phone type and screen width change.
 */
package app.device

import android.content.Context
import android.telephony.TelephonyManager
import com.datadog.android.api.context.DeviceType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** DeviceInfoImpl's device type, the lazy it builds over app.internal.DeferredAction kind 29. */
@RunWith(RobolectricTestRunner::class)
class DeviceTypeTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aPhoneIsMobileAWideScreenATabletAndNeitherOther() {
        // A new DeviceInfoImpl for each check, so each one reads the current setup.
        assertEquals(DeviceType.MOBILE, DeviceInfoImpl(context).deviceType())

        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE)
        assertEquals(DeviceType.OTHER, DeviceInfoImpl(context).deviceType())

        // The phone type is still NONE here, so a smallest width of 800dp alone is enough to make
        // it a tablet.
        RuntimeEnvironment.setQualifiers("sw800dp")
        assertEquals(DeviceType.TABLET, DeviceInfoImpl(context).deviceType())
    }
}
