// Stand-in for flutterchannel.*, the renamed Flutter MethodChannel API: the code hands these objects to the
// engine's messenger, so they are the engine stand-in's own types under another name.
package flutterchannel

typealias MethodChannel = io.flutter.plugin.common.MethodChannel
typealias MethodCall = io.flutter.plugin.common.MethodCall
typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler
typealias Result = io.flutter.plugin.common.MethodChannel.Result
