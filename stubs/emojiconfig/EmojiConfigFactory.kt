// Stand-in for emojiconfig.EmojiConfigFactory, EmojiCompat's DefaultEmojiCompatConfig (renamed): a config only where
// a font provider is installed; here none is, so it gives null.
package emojiconfig

import android.content.Context
import fontloading.FontMetadataLoader

object EmojiConfigFactory {
    class Config(@JvmField val metadataLoader: FontMetadataLoader)

    @JvmStatic
    fun create(context: Context?): Config? {
        val providers = context?.packageManager?.queryIntentContentProviders(
            android.content.Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0
        ).orEmpty()
        val provider = providers.firstOrNull()?.providerInfo ?: return null
        return Config(FontMetadataLoader(context!!, provider.authority))
    }
}
