// Stand-in for channel.*, the renamed Flutter MethodChannel API: the engine stand-in's own types under another name.
package channel

typealias MethodCall = io.flutter.plugin.common.MethodCall
typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler
typealias MethodChannelResult = io.flutter.plugin.common.MethodChannel.Result
