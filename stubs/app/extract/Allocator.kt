// Stand-in for app.extract.Allocator, media3's renamed buffer Allocator.
package app.extract

interface Allocator {
    fun allocate(): ByteArray
}
