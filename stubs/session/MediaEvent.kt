// Stand-in for session.MediaEvent, a media session's event (renamed): its name and value.
package session

class MediaEvent(@JvmField val name: String, @JvmField val value: Any?)
