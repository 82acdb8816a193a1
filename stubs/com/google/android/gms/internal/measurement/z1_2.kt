// Stand-in for Play measurement's flag group (R8 name): type only.
package com.google.android.gms.internal.measurement

class z1_2
