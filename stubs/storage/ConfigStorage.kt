// Stand-in for storage.ConfigStorage, CleverTap's file store for an account's configs (renamed): files below
// the app's files dir, in a folder named after the account and kind.
package storage

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig
import java.io.File

class ConfigStorage(context: Context, config: CleverTapInstanceConfig, kind: Int) {
    @JvmField val dir = File(context.filesDir, "clevertap_${kind}_${config.accountId}")
}
