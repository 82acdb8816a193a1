// Stand-in for app.extract.AllocationInfo, a renamed media3 type passed when an allocator is released.
package app.extract

class AllocationInfo
