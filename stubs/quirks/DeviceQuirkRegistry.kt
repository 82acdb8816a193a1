// Stand-in for quirks.DeviceQuirkRegistry, CameraX video's DeviceQuirks (renamed): the quirks this device has, by class.
package quirks

object DeviceQuirkRegistry {
    class Quirks {
        private val byClass = HashMap<Class<*>, Any>()

        fun add(quirk: Any) {
            byClass[quirk.javaClass] = quirk
        }

        fun get(type: Class<*>): Any? = byClass[type]
    }

    @JvmField
    val quirks = Quirks()
}
