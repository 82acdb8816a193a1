// Stand-in for app.profile.IdSource, CleverTap's renamed device-id source.
package app.profile

interface IdSource {
    fun deviceId(): String?
}
