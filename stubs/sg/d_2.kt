// Stand-in for sg.d_2, an R8-renamed kotlinx.serialization exception base (SerializationException).
package sg

open class d_2(message: String) : IllegalArgumentException(message)
