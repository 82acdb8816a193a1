// Stand-in for apps.AppInstance, FirebaseApp's instance handle (renamed) as Firebase Messaging's topic subscriber takes it.
package apps

class AppInstance(@JvmField val name: String)
