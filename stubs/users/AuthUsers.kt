// Stand-in for users.AuthUsers, the Firebase Auth plugin's current-user lookup (renamed): the signed-in user of each
// app, if any.
package users

import auth.AuthAppConfig

object AuthUsers {
    @JvmField
    val currentUsers = HashMap<String, Any>()

    @JvmStatic
    fun currentUserFor(app: AuthAppConfig): Any? = synchronized(currentUsers) { currentUsers[app.appName] }
}
