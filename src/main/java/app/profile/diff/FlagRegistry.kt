package app.profile.diff

/** The flags of each flag class, touched before a flag is read so the classes are loaded. */
object FlagRegistry {
    @JvmField
    val flags: List<String> = listOf("measurement")

    @JvmField
    val allFlags: List<String> = listOf("measurement", "push")
}
