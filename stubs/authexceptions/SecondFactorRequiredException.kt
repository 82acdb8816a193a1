// Stand-in for Firebase Auth's FirebaseAuthMultiFactorException (renamed): the error code, message and the resolver of the second factor.
package authexceptions

import com.google.firebase.FirebaseException
import com.google.firebase.auth.internal.zzaj

class SecondFactorRequiredException(val errorCode: String, message: String) : FirebaseException(message) {
    var resolver: zzaj? = null
}
