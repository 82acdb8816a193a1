// Stand-in for sf.a_2, the google_sign_in plugin's typed error (R8 name): its code, message and details.
package sf

class a_2(@JvmField val type: b_2, message: String?, @JvmField val details: Any?) : Throwable(message)
