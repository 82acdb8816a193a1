// Stand-in for sf.b_2, the google_sign_in plugin's error codes (R8 name).
package sf

enum class b_2 { AUTHORIZE_FAILURE }
