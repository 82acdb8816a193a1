// Stand-in for text.SpannableSequence, a renamed spannable text type: a CharSequence over its text.
package text

open class SpannableSequence(private val text: CharSequence) : CharSequence by text
