// Stand-in for the Facebook SDK's FacebookException and FacebookServiceException (renamed; a sign-in service, not
// rebuilt): an error, and one carrying the server's request error.
package facebookcore

import com.facebook.FacebookRequestError

open class SdkException(message: String?) : RuntimeException(message)

class ServiceException(@JvmField val requestError: FacebookRequestError, message: String?) : SdkException(message)
