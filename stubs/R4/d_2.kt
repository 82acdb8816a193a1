// Stand-in for R4.d_2, CleverTap's SyncListener (R8 name): told the device id once the profile is initialized.
package R4

interface d_2 {
    fun a(deviceId: String)
}
