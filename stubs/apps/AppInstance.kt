// Stand-in for apps.AppInstance, FirebaseApp's instance handle (renamed) as Firebase Messaging's topic subscriber takes it:
// the same named apps as apps.FirebaseAppRef.
package apps

typealias AppInstance = FirebaseAppRef
