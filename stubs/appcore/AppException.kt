// Stand-in for Firebase's FirebaseException (renamed): the served class itself.
package appcore

typealias AppException = com.google.firebase.FirebaseException
