// Stand-in for ug.e_2, the R8 name of kotlinx.serialization's SerialDescriptor: j(i) tells whether element
// i is optional, i(i) is its descriptor, c() whether the described value is nullable.
package ug

interface e_2 {
    fun j(index: Int): Boolean

    fun i(index: Int): e_2

    fun c(): Boolean
}
