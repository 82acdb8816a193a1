// Stand-in for styleable.Styleables, the renamed CompoundButton styleable: 0 and 1 the button drawable,
// 2 its tint, 3 its tint mode (framework attributes, ascending as obtainStyledAttributes needs).
package styleable

object Styleables {
    @JvmField
    val COMPOUND_BUTTON = intArrayOf(
        android.R.attr.button,
        android.R.attr.button,
        android.R.attr.buttonTint,
        android.R.attr.buttonTintMode,
    )
}
