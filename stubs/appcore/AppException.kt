// Stand-in for Firebase's FirebaseException (renamed): an exception with a message.
package appcore

open class AppException(message: String?) : Exception(message)
