// Stand-in for Rb.b_2, Firebase encoders' EncodingException (R8 name).
package Rb

class b_2(message: String) : RuntimeException(message)
