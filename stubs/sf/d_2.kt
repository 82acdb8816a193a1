// Stand-in for sf.d_2, the R8 name of a pigeon FlutterError: code and message.
package sf

class d_2(@JvmField val code: String, message: String?) : Throwable(message)
