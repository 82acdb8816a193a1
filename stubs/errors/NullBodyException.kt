// Stand-in for Retrofit's null-body KotlinNullPointerException (renamed).
package errors

class NullBodyException(message: String) : NullPointerException(message)
