// Stand-in for errors.CredentialErrorMapper, androidx.credentials' mapping of a platform get-credential
// error (type string and message) to its own exception, which keeps the type.
package errors

import exceptions.GetCredentialError

object CredentialErrorMapper {
    @JvmStatic
    fun toGetCredentialError(type: String, message: String?): GetCredentialError = TypedGetCredentialError(type, message)
}

class TypedGetCredentialError(@JvmField val type: String, message: String?) : GetCredentialError(message)
