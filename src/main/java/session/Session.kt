package session

/** A session parsed from JSON: its id. */
data class Session(val id: String)
