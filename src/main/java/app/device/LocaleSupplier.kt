/*
 * Supplies either every configured locale tag or only the primary one to the lazy locale
 * properties of DeviceInfoImpl, reading that object's settings when invoked.
 */
package app.device

import android.content.Context
import app.settings.SettingsConfig
import java.util.Locale

class LocaleSupplier(
    @JvmField val context: Context,
    @JvmField val info: DeviceInfoImpl,
    @JvmField val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> allLocales()
        else -> primaryLocale()
    }

    private fun primaryLocale(): String {
        val res = context.resources
        // When the locale list is unsupported, the deprecated single configuration locale is used;
        // if the chosen locale is null, the default locale's tag is returned.
        val primary = if ((info.settings as SettingsConfig).supportsLocaleList) {
            res.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            res.configuration.locale
        }
        return primary?.toLanguageTag() ?: Locale.getDefault().toLanguageTag()
    }

    private fun allLocales(): List<String> {
        val res = context.resources
        val out = mutableListOf<String>()
        // Null entries are skipped, so the result may be empty.
        if ((info.settings as SettingsConfig).supportsLocaleList) {
            val list = res.configuration.locales
            for (i in 0 until list.size()) {
                list.get(i)?.toLanguageTag()?.let(out::add)
            }
        } else {
            @Suppress("DEPRECATION")
            res.configuration.locale?.toLanguageTag()?.let(out::add)
        }
        return out
    }
}
