// Stand-in for helpers.EncryptionLevels, CleverTap's encryption-level lookup (renamed): an unknown value is no encryption.
package helpers

import crypto.DataType

object EncryptionLevels {
    @JvmStatic
    fun fromValue(value: Int): DataType = DataType.entries.firstOrNull { it.value == value } ?: DataType.NONE
}
