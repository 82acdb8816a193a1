// Stand-in for app.ads.AdsManager, the Google Mobile Ads SDK's renamed MobileAdsSettingManager (an ad service:
// plain stand-in). Its settings service is there only once the SDK is initialized, which nothing here does.
package app.ads

class AdsManager private constructor() {
    @JvmField val lock = Any()
    @JvmField var settingsService: AdsSettingsService? = null

    companion object {
        private val instance = AdsManager()

        @JvmStatic
        fun getInstance(): AdsManager = instance
    }
}
