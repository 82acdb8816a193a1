// Stand-in for serializers.SessionDataSerializer, the renamed Firebase sessions data serializer: UTF-8 text.
package serializers

import java.io.InputStream
import java.io.OutputStream

class SessionDataSerializer private constructor() {
    fun readFrom(input: InputStream): String = input.readBytes().toString(Charsets.UTF_8)

    fun writeTo(value: String, output: OutputStream) = output.write(value.toByteArray(Charsets.UTF_8))

    companion object {
        @JvmField
        val INSTANCE = SessionDataSerializer()
    }
}
