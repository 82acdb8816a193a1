// Stand-in for instances.InstanceFactory, Firebase Auth's component factory (renamed): the app's FirebaseAuth.
package instances

import com.google.firebase.auth.FirebaseAuth
import firebase.AppHandle

object InstanceFactory {
    @JvmStatic
    fun create(app: AppHandle): Any? = FirebaseAuth.getInstance(app)
}
