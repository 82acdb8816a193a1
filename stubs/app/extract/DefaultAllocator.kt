// Stand-in for app.extract.DefaultAllocator, media3's renamed DefaultAllocator: 64 KiB buffers.
package app.extract

class DefaultAllocator : Allocator {
    override fun allocate(): ByteArray = ByteArray(65536)
}
