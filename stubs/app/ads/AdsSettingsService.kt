// Stand-in for the Mobile Ads SDK's settings service (IMobileAdsSettingManager) that AdsManager holds.
package app.ads

import android.os.RemoteException
import app.dynamic.ObjectHandle

interface AdsSettingsService {
    @Throws(RemoteException::class)
    fun openDebugMenu(adUnitId: String, context: ObjectHandle)

    @Throws(RemoteException::class)
    fun setAppMuted(muted: Boolean)
}
