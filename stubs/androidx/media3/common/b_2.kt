// Stand-in for androidx.media3.common.b_2, media3's Format under its R8 name: n is the sample MIME type.
package androidx.media3.common

class b_2(@JvmField val n: String?)
