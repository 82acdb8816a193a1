// Stand-in for CameraX's encoder callback (renamed): its encoder, with the pending buffers and the errors reported.
package encoder

class EncoderCallback(@JvmField val encoder: Encoder) {
    class Encoder {
        @JvmField
        val pendingBuffers: MutableSet<Any?> = LinkedHashSet()
        val errors = ArrayList<Pair<Int, String?>>()

        fun handleError(code: Int, message: String?, throwable: Throwable) {
            errors.add(code to message)
        }
    }
}
