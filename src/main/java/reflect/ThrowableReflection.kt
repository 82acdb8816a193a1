/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the object is initialised,
 * and leaves the field null if no public method matches.
 */
package reflect

import java.lang.reflect.Method

object ThrowableReflection {
    @JvmField
    val addSuppressedMethod: Method? = run {
        val allMethods = Throwable::class.java.methods
        allMethods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }.also {
            // The getSuppressed lookup result is not used.
            allMethods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
