package session

/** An update to a session: the holder of the state it applies to. */
class SessionUpdate(@JvmField val holder: Holder) {
    class Holder(@JvmField var state: Any?)
}
