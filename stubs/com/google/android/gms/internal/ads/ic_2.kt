// Stand-in for an obfuscated Play ads service adapter (internal.ads.ic_2): type only.
package com.google.android.gms.internal.ads

class ic_2
