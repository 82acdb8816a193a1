// Stand-in for channel.*, the renamed Flutter MethodChannel API (Invocation = MethodCall, Reply = Result, CallHandler = MethodCallHandler): the engine stand-in's own types under another name.
package channel

typealias Invocation = io.flutter.plugin.common.MethodCall
typealias Reply = io.flutter.plugin.common.MethodChannel.Result
typealias CallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler
