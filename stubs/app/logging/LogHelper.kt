// Stand-in for app.logging.LogHelper, a renamed image helper: the size of an NV21 buffer, the luma bytes plus one
// chroma group of bytesPerGroup for each 2x2 block.
package app.logging

object LogHelper {
    @JvmStatic
    fun bufferSize(width: Int, height: Int, bytesPerGroup: Int, lumaBytes: Int): Int =
        lumaBytes + (width / 2) * (height / 2) * bytesPerGroup
}
