// Stand-in for S0.g_2, an R8-renamed androidx.credentials get-credential exception.
package S0

class g_2(message: String? = null) : Exception(message)
