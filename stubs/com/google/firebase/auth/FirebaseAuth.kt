// Stand-in for Firebase Auth's FirebaseAuth under the R8 field names the code reads (firebase-auth is not
// served). Sign-in is a service that can't be had: its API client (e) refuses every request. getInstance(app) gives one
// instance per app, whose app is its field a.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.android.gms.tasks.Tasks

class FirebaseAuth(@JvmField val k: String?) {
    /** The app an instance belongs to (R8 field a). */
    class App(private val app: FirebaseApp) {
        val name: String get() = app.name

        fun ensureAlive() {
            app.name
        }
    }

    lateinit var a: App

    companion object {
        private val instances = HashMap<String, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = synchronized(instances) {
            instances.getOrPut(app.name) { FirebaseAuth(null).also { it.a = App(app) } }
        }

        /** The instance of a plugin-side app (apps.FirebaseAppRef), by its name. */
        @JvmStatic
        fun getInstance(app: apps.FirebaseAppRef): FirebaseAuth = synchronized(instances) {
            instances.getOrPut(app.name) { FirebaseAuth(null) }
        }
    }

    /** A user's ID token comes from the sign-in backend, which refuses (see e). */
    fun getAccessToken(user: FirebaseUser, forceRefresh: Boolean): Task<Any?> = e.execute("getAccessToken")

    /** Signs in with a token (R8 name i); the sign-in backend refuses (see e). */
    fun i(user: FirebaseUser?, token: String?): Task<Any?> = e.execute("signInWithToken")

    fun interface ApiClient {
        fun execute(request: Any): Task<Any?>
    }

    @JvmField
    val e: ApiClient = ApiClient { request ->
        Tasks.forException(IllegalStateException("Firebase Auth backend unavailable: $request"))
    }
}
