// Stand-in for o2.b_2, an R8-named media3 extractor.
package o2

class b_2 : i2.l
