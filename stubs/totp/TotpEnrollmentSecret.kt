// Stand-in for Firebase Auth's TotpSecret (renamed): the enrollment secret's fields and its auth instance.
package totp

import com.google.firebase.auth.FirebaseAuth

class TotpEnrollmentSecret(
    @JvmField val sharedSecretKey: String,
    @JvmField val hashAlgorithm: String,
    @JvmField val codeLength: Int?,
    @JvmField val codeIntervalSeconds: Int?,
    @JvmField val enrollmentCompletionDeadline: Long?,
    @JvmField val sessionInfo: String,
    @JvmField val auth: FirebaseAuth,
)
