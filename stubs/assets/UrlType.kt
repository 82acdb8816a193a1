// Stand-in for assets.UrlType, the renamed kind of a cached asset URL.
package assets

enum class UrlType { IMAGE, VIDEO, FILE }
