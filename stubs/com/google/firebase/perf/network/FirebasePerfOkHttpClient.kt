// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (firebase-perf is kept off the class path): named by an
// import only.
package com.google.firebase.perf.network

object FirebasePerfOkHttpClient
