// Stand-in for support.MethodChannelResult, the renamed Flutter MethodChannel.Result: the object the code
// casts to it is the Result the engine handed to a method call.
package support

typealias MethodChannelResult = io.flutter.plugin.common.MethodChannel.Result
