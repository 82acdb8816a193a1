// Stand-in for Firebase Auth's FirebaseAuth under the R8 field names the code reads (firebase-auth is not
// served). Sign-in is a service that can't be had: its API client (e) refuses every request.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth(@JvmField val k: String?) {
    // The app (or its context) this instance signs in for.
    @JvmField
    var a: Any? = null

    fun interface ApiClient {
        fun execute(request: Any): Task<Any?>
    }

    @JvmField
    val e: ApiClient = ApiClient { request ->
        Tasks.forException(IllegalStateException("Firebase Auth backend unavailable: $request"))
    }
}
