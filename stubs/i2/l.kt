// Stand-in for i2.l, media3's R8-named Extractor interface (the element type of an extractor factory's array).
package i2

interface l
