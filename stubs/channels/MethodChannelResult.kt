// Stand-in for channels.MethodChannelResult, the renamed Flutter MethodChannel.Result: the engine stand-in's type.
package channels

typealias MethodChannelResult = io.flutter.plugin.common.MethodChannel.Result
