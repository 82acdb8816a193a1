// Stand-in for internal.ads.BC, an R8-merged ads event (kind tells which; 6 a failure with its message).
package com.google.android.gms.internal.ads

class BC(@JvmField val message: String?, @JvmField val kind: Int)
