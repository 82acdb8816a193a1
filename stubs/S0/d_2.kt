// Stand-in for S0.d_2, an R8-renamed androidx.credentials create-credential exception.
package S0

class d_2(message: String? = null) : Exception(message)
