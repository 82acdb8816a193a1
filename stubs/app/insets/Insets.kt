// Stand-in for app.insets.*, the renamed window-insets builders: a builder with nothing set builds empty
// insets; WindowInsetsSource reads an activity's system-bar insets.
package app.insets

import android.graphics.Insets

class InsetsSnapshot(val insets: Insets)

open class InsetsBuilderBase {
    fun build(): InsetsSnapshot = InsetsSnapshot(Insets.NONE)
}

class InsetsBuilderApi29 : InsetsBuilderBase()

class InsetsBuilderApi30 : InsetsBuilderBase()

class InsetsBuilderApi31 : InsetsBuilderBase()

class InsetsBuilderApi34 : InsetsBuilderBase()

class InsetsBuilderApi35 : InsetsBuilderBase()

class InsetsBuilderApi36 : InsetsBuilderBase()
