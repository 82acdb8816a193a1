// Stand-in for S0.a_2, an R8-renamed androidx.credentials clear-credential exception (no provider).
package S0

class a_2(message: String? = "clearCredentialStateAsync no provider dependencies found") : Exception(message)
