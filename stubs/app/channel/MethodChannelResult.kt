// Stand-in for app.channel.MethodChannelResult, the renamed Flutter MethodChannel.Result: the engine stand-in's type.
package app.channel

typealias MethodChannelResult = io.flutter.plugin.common.MethodChannel.Result
