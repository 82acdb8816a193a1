// Stand-in for Lc.b_2, ZXing's BitMatrix under its R8 name: the served one.
package Lc

typealias b_2 = com.google.zxing.common.BitMatrix
