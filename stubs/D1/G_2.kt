// Stand-in for D1.G_2, media3's MimeTypes under its R8 name: k() tells whether a MIME type is an image type.
package D1

object G_2 {
    @JvmStatic
    fun k(mimeType: String?): Boolean = mimeType?.substringBefore('/') == "image"
}
