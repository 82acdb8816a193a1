// Stand-in for ViewPager's OnPageChangeListener (renamed).
package widget

interface PageListener {
    fun onSelected(position: Int)
    fun onScrolled(position: Int, offset: Float)
    fun onStateChanged(state: Int)
}
