// Stand-in for i2.o_2, media3's R8-named ExtractorsFactory: the extractors it creates.
package i2

interface o_2 {
    fun d(): Array<l>
}
