// Stand-in for CleverTap push templates' message to render (R8 name): c, d, e its source, f the content, g the media.
package e4

class E_2(
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val e: String?,
    @JvmField val f: Content,
    @JvmField val g: Media,
) {
    class Content(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: String?)
    class Image(@JvmField val a: String?, @JvmField val b: String?)
    class Gif(@JvmField val a: String?, @JvmField val b: Int)
    class Media(@JvmField val a: Image, @JvmField val b: Gif, @JvmField val c: String?)
}
