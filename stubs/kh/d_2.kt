// Stand-in for kh.d_2, the R8 name of retrofit2.Call (type only).
package kh

interface d_2<T>
