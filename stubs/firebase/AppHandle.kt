// Stand-in for firebase.AppHandle, FirebaseApp (renamed): the same named apps as apps.FirebaseAppRef.
package firebase

typealias AppHandle = apps.FirebaseAppRef
