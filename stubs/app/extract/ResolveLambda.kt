// Stand-in for app.extract.ResolveLambda, media3's renamed allocator factory interface.
package app.extract

interface ResolveLambda {
    fun createAllocator(trackCount: Int, deviceLatencyMs: Int): Allocator
    fun onReleaseAllocator(data: AllocationInfo?)
}
