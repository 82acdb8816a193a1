// Stand-in for app measurement's service holder (renamed): its manager.
package app.profile.diff

class ProfileHolder(@JvmField val manager: ProfileManager)
