// Stand-in for I0.c_2, CleverTap's (R8-named) bitmap input-stream reader: b() decodes the stream into a result.
package I0

import android.graphics.BitmapFactory
import java.io.InputStream
import java.net.HttpURLConnection

open class c_2 {
    fun b(input: InputStream, connection: HttpURLConnection, downloadStartMs: Long): T4.e_2 {
        val bytes = input.readBytes()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val took = System.currentTimeMillis() - downloadStartMs
        return if (bitmap != null) {
            T4.e_2(bitmap, T4.d_2.SUCCESS, took, bytes, null)
        } else {
            T4.e_2(null, T4.d_2.DOWNLOAD_FAILED, -1L, null, "Bitmap could not be decoded")
        }
    }
}
