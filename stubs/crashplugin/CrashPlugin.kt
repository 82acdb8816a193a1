// Stand-in for crashplugin.CrashPlugin, the Crashlytics Flutter plugin (renamed): its build id, channel, and frame parsing.
package crashplugin

class CrashPlugin(@JvmField val buildId: String?, @JvmField val channel: Any?) {
    companion object {
        /** A Dart frame map (file, line, class, method) as a stack element; null without a method. */
        @JvmStatic
        fun toStackTraceElement(frame: Map<String, Any?>): StackTraceElement? {
            val method = frame["method"] as String? ?: return null
            return StackTraceElement(
                frame["class"] as String? ?: "", method, frame["file"] as String?,
                (frame["line"] as Number?)?.toInt() ?: -1
            )
        }
    }
}
