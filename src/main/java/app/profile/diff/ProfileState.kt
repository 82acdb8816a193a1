package app.profile.diff

/** The profile state a diff is made against: type only. */
class ProfileState
