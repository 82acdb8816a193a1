// Stand-in for an obfuscated Play services ads loader (internal.ads.kp): type only, held as given.
package com.google.android.gms.internal.ads

class kp
