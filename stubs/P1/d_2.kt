// Stand-in for P1.d_2, media3's DrmSessionException under its R8 name.
package P1

class d_2(cause: Throwable?) : java.io.IOException(cause)
