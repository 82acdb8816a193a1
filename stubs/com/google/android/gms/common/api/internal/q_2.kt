// Stand-in for an R8-merged Play services class (one kind per library lambda), built as q_2(b, kind).
// Kind 11 is a data store's corruption handler: it holds the fallback (b) that builds the replacement value.
package com.google.android.gms.common.api.internal

class q_2(@JvmField val b: Any?, @JvmField val kind: Int)
