// Stand-in for f7.a_2, an R8-named target: B takes a name with its options.
package f7

interface a_2 {
    fun B(name: String, options: Q3.f_2)
}
