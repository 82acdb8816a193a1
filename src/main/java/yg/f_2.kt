/*
 * Builds a wg.d_2 for the given descriptor with an e_2 bound to this instance, so each call of
 * that callback stores its latest boolean result in b.
 */
package yg

class f_2(descriptor: ug.e_2) {
	/**
	 * Declared before a, so its false initializer runs first and any value the callback writes
	 * while a is being constructed is not overwritten.
	 */
	var b = false

	val a = wg.d_2(
		descriptor,
		e_2(
			arity = 2,
			boundReceiver = this,
			ownerType = f_2::class.java,
			name = "readIfAbsent",
			descriptor = "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z",
			flags = 0,
		),
	)
}
