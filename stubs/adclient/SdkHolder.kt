// Stand-in for the Play ads client's service holder (renamed): the one service, set once.
package adclient

import app.dispatch3.SdkService

object SdkHolder {
    @JvmStatic
    var service: SdkService? = null
}
