// Stand-in for wg.d_2, the R8 name of kotlinx.serialization's ElementMarker: it holds the descriptor and
// the check run for elements a decoder did not see.
package wg

class d_2(val descriptor: ug.e_2, val readIfAbsent: (Any?, Any?) -> Any)
