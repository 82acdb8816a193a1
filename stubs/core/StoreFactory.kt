// Stand-in for core.StoreFactory, CleverTap's store provider (renamed): preference files named per kind, device and account.
package core

import android.content.Context
import crypto.Decryptor
import stores.StoreSource

object StoreFactory {
    @JvmStatic
    fun storeName(kind: Int, deviceId: String, accountId: String): String = "clevertap_${kind}_${deviceId}_$accountId"

    @JvmStatic
    fun createSource(context: Context, name: String): StoreSource = StoreSource(context.getSharedPreferences(name, 0), null)

    @JvmStatic
    fun createSessionStore(context: Context, decryptor: Decryptor, deviceId: String, accountId: String): StoreSource =
        StoreSource(context.getSharedPreferences(storeName(1, deviceId, accountId), 0), decryptor)
}
