// Stand-in for io.flutter.view.q_2, an R8-named Flutter engine callback: the texture was reset.
package io.flutter.view

interface q_2 {
    fun onReset()
}
