// Stand-in for S5.a_2, an R8-merged RUM model diff (by kind): the diff's new part.
package S5

class a_2(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(diff: Any?): Any? = (diff as y6.a_2).b
}
