// Stand-in for a renamed lazy SDK value: loads its value for a context.
package app.task

import android.content.Context

class SdkConstants(private val loader: (Context) -> Any?) {
    fun load(context: Context): Any? = loader(context)
}
