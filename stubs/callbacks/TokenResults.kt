// Stand-in for callbacks.TokenResults, the Firebase Auth plugin's token-result mapping (renamed).
package callbacks

import tokens.TokenResult

object TokenResults {
    @JvmStatic
    fun toMap(result: TokenResult): Any = mapOf("token" to result.token)
}
