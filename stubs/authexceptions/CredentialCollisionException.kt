// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (renamed): the error code, message and the colliding credential and hint.
package authexceptions

import com.google.firebase.FirebaseException

class CredentialCollisionException(val errorCode: String, message: String) : FirebaseException(message) {
    var credential: Any? = null
    var hint: Any? = null
}
