// Stand-in for a media3 seek map under the R8 name L0_2: e the samples per second, j the sample count.
package com.google.android.gms.internal.ads

class L0_2(@JvmField val e: Long, @JvmField val j: Long)
