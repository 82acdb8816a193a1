package app.profile.diff

/** One changed profile value: what it was and what it became (null when deleted). */
data class ChangeEntry(val oldValue: Any?, val newValue: Any?)
