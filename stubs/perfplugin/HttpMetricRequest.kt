// Stand-in for perfplugin.HttpMetricRequest, the Performance plugin's pigeon HTTP metric request (renamed).
package perfplugin

class HttpMetricRequest(@JvmField val url: String, @JvmField val method: HttpMethod) {
    enum class HttpMethod { CONNECT, DELETE, GET, HEAD, OPTIONS, PATCH, POST, PUT, TRACE }
}
