// Stand-in for kh.y_2, the R8 name of retrofit2.Call: O() enqueues it with a callback.
package kh

interface y_2<T> : retrofit2.Call<T> {
    fun O(callback: Any)
}
