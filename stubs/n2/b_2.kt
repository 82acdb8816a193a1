// Stand-in for n2.b_2, an R8-named media3 extractor.
package n2

class b_2 : i2.l
