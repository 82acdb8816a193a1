// Stand-in for a cache's backing source (renamed): type only.
package cache

class CacheSource
