// Stand-in for S0.i_2, an R8-renamed androidx.credentials get-credential exception (provider configuration).
package S0

class i_2(message: String?) : Exception(message)
