package app.profile.diff

/** The resources the profile settings name, as the app's R has them. */
object R {
    object string {
        @JvmField
        val not_set: Int = com.drarotor.app.R.string.not_set
    }
}
