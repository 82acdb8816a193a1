/*
 * Holds a size read once from a system property when the object is first used.
 */
package yg

internal object a_2 {

    /**
     * An unset or non-numeric property leaves null, so 2 * 1024 * 1024 = 2,097,152 is used.
     */
    val a: Int = runCatching {
        System
            .getProperty("kotlinx.serialization.json.pool.size")
            .toIntOrNull()
    }.getOrNull() ?: 2 * 1024 * 1024
}
