// Stand-in for yb.q_2, Firebase components' R8-named ComponentContainer: the provider of a key.
package yb

interface q_2 {
    fun a(key: o_2): Any?
}
