// Stand-in for CleverTap push templates' model factory (R8 name): C() the model of a notification source, whose K() tells whether it has a template.
package B0

import e4.f_2

object e_2 {
    class Model(private val templateId: String?) {
        fun K(): Boolean = !templateId.isNullOrEmpty()
    }

    @JvmStatic
    fun C(source: f_2): Model? = if (source.d == null) null else Model(source.c)
}
