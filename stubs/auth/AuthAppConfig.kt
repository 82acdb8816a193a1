// Stand-in for auth.AuthAppConfig, the Firebase Auth plugin's pigeon app description (renamed): the app's name.
package auth

class AuthAppConfig(@JvmField val appName: String)
