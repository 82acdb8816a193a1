// Stand-in for af.u_2, the renamed Flutter MethodChannel.Result: MethodChannel.Result objects are passed
// into u_2 parameters, so it is the same type.
package af

typealias u_2 = io.flutter.plugin.common.MethodChannel.Result
