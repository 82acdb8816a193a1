// Stand-in for a Play services API client (renamed): hands out its service proxy.
package gmsapi

class ApiClient(private val service: ApiService) {
    fun getService(): Any = service
}
