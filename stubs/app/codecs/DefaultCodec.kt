// Stand-in for app.codecs.DefaultCodec, the renamed generated message codec of a Flutter plugin; messages
// pass through the engine stand-in as objects, so it encodes nothing.
package app.codecs

import io.flutter.plugin.common.MessageCodec

class DefaultCodec(val kind: Int) : MessageCodec<Any?>
