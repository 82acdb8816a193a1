// Stand-in for parsing.CredentialDataParser, androidx.credentials' Credential.createFrom (renamed): the
// credential a provider's data bundle and type describe (types this build has no class for stay custom).
package parsing

import android.os.Bundle
import credentials.CustomCredential

object CredentialDataParser {
    @JvmStatic
    fun createCredential(data: Bundle, type: String): Any = CustomCredential(type, data)
}
