// Stand-in for af.s_2, the renamed Flutter MethodCall: the channel passes MethodCall objects into s_2
// parameters, so it is the same type; its a(key) is MethodCall.argument(key).
package af

typealias s_2 = io.flutter.plugin.common.MethodCall
