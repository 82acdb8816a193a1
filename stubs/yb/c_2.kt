// Stand-in for yb.c_2, Firebase components' R8-named ComponentFactory.
package yb

interface c_2 {
    fun g(container: q_2): Any
}
