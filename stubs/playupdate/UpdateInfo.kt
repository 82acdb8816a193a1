// Stand-in for playupdate.UpdateInfo, the renamed Play app-update AppUpdateOptions: the update type asked for.
package playupdate

class UpdateInfo(@JvmField val updateType: Int)
