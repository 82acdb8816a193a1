// Stand-in for p.s_2, an R8-named view that receives content (an EditText).
package p

import android.content.Context
import android.widget.EditText

open class s_2(context: Context) : EditText(context)
