/*
 * Callable taking a descriptor and an index that evaluates a two-part check on ug.e_2 and records
 * the outcome in the bound f_2 before returning it.
 */
package yg

import kotlin.jvm.internal.i_2

// Bound reference to the readIfAbsent check of f_2
class e_2(
	arity: Int,
	boundReceiver: Any,
	ownerType: Class<*>,
	name: String,
	descriptor: String,
	flags: Int,
) : i_2(arity, boundReceiver, ownerType, name, descriptor, flags),
	(Any?, Any?) -> Any {
	override fun invoke(descriptor: Any?, index: Any?): Any {
		val curDescriptor = descriptor as ug.e_2
		val curIndex = (index as Number).toInt()
		val flagReader = receiver as f_2

		// The i(curIndex).c() call runs only when j(curIndex) is false, because && short-circuits.
		val readIfAbsent = !curDescriptor.j(curIndex) &&
			curDescriptor.i(curIndex).c()

		// Overwritten on every call, so f_2.b reflects only the most recent index checked.
		flagReader.b = readIfAbsent
		return readIfAbsent
	}
}
