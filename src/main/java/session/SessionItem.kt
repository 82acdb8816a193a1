package session

/** An item a session update brings: its id and the payload cached under it (null when it has none). */
class SessionItem(private val id: Any, private val payload: Any?) {
    fun getId(): Any = id

    fun getPayload(): Any? = payload
}
