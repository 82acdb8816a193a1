// Stand-in for androidx.lifecycle.Y_2, an R8-merged lambda class (one kind per library lambda) built as
// Y_2(target, kind). The tree builds kind 5 (the update-install listener of MainActivity, only held) and
// kind 11 (a lazy value of a component host); no kind's value is read by this build.
package androidx.lifecycle

class Y_2(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = throw UnsupportedOperationException("Y_2 kind $kind has no value here")
}
