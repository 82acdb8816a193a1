// Stand-in for internal.ads.k9_2, an obfuscated Play services ads flag: a key and the value it has when
// no override is set.
package com.google.android.gms.internal.ads

class k9_2(@JvmField val key: String, @JvmField val defaultValue: Any)
