/*
 * Loads an ad request through the network's SDK and tells the optional callback whether loading
 * succeeded.
 */
package app.inbox

import app.core.OnCallback
import app.network.AdNetwork
import app.requests.AdRequest
import app.requests.AdResultSuccess

internal suspend fun loadResult(adSystem: AdNetwork, adRequest: AdRequest, callback: OnCallback?) {
    val sdk = (adSystem.sdk as AdSdk).load(adRequest)
    // Only an AdResultSuccess result reports true; any other result reports false, and a null
    // callback means nothing is reported.
    callback?.onResult(sdk is AdResultSuccess)
}
