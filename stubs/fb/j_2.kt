// Stand-in for fb.j_2, Firebase's R8-named FirebaseException.
package fb

class j_2(message: String?, cause: Throwable?) : Exception(message, cause)
