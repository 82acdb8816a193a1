// Stand-in for network.NetworkHolder, a renamed SDK network holder: the base OkHttp client and the SDK core.
package network

import okhttp3.OkHttpClient

class NetworkHolder(@JvmField val client: Lazy<OkHttpClient>, @JvmField val core: Any?)
