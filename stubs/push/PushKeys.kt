// Stand-in for a push template's data (renamed): its message (title, subtitle) and options (timeout, ongoing).
package push

class PushKeys(@JvmField val message: Message, @JvmField val options: Options) {
    class Message(@JvmField val title: String, @JvmField val subtitle: String?)
    class Options(@JvmField val timeout: Int?, @JvmField val ongoing: Boolean)
}
