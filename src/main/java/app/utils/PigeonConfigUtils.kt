/*
 * Acts as a resolver, transformer and algorithm factory whose instance methods return the remote
 * config manager, pass longs through unchanged and build KeyFactory objects. The companion helpers
 * filter maps down to known keys, look up enums by stored value, map scale type names, merge
 * list-valued maps key by key, and register or clear two message channel handlers that share one
 * codec.
 */
package app.utils

import checks.BaseManager
import text.SpannableSequence
import io.flutter.plugin.common.BinaryMessenger
import messaging.MessageChannel
import com.google.firebase.perf.config.RemoteConfigManager
import db.ResultHandler
import imaging.ScaleType
import transforms.Transformer
import pigeon.ChannelNames
import pigeon.MessageHandler
import pinning.HexCodec
import providers.Resolver
import java.security.KeyFactory
import java.security.Provider
import java.util.LinkedHashMap
import model.AlignmentType
import model.CodeType
import model.FieldType
import model.Mode
import model.OptionType
import model.SchemeType
import model.StateType
import model.TagType

open class PigeonConfigUtils : ResultHandler, Transformer, Resolver {
    companion object {
        /**
         * Keeps only entries whose key appears in the known-key map, in the input's iteration
         * order; the cast makes a non-String key throw ClassCastException.
         */
        fun filterToKnownKeys(map: Map<*, *>): LinkedHashMap<Any?, Any?> {
            val filtered = LinkedHashMap<Any?, Any?>()
            for (entry in map.entries) {
                val key = entry.key as String?
                if ((HexCodec.knownKeys.value as Map<*, *>).containsKey(key)) {
                    filtered[entry.key] = entry.value
                }
            }
            return filtered
        }

        /**
         * Each lookup below throws NoSuchElementException when no entry's value equals the name,
         * and with duplicate values the earliest declared entry wins.
         */
        fun findCodeTypeByName(name: String): CodeType {
            return CodeType.entries.first { it.value == name }
        }

        fun findOptionTypeByName(name: String): OptionType {
            return OptionType.entries.first { it.value == name }
        }

        fun findSchemeTypeByName(name: String): SchemeType {
            return SchemeType.entries.first { it.value == name }
        }

        fun findModeByName(name: String): Mode {
            return Mode.entries.first { it.value == name }
        }

        fun findStateTypeByName(name: String): StateType {
            return StateType.entries.first { it.value == name }
        }

        fun findAlignmentTypeByName(name: String): AlignmentType {
            return AlignmentType.entries.first { it.value == name }
        }

        fun findTagTypeByName(name: String): TagType {
            return TagType.entries.first { it.value == name }
        }

        fun findFieldTypeByName(name: String): FieldType {
            return FieldType.entries.first { it.value == name }
        }

        fun toScaleType(key: String): ScaleType {
            // Matches constant names ignoring case, so "center_crop" finds CENTER_CROP; an unknown
            // key falls back to CENTER_CROP instead of throwing.
            return ScaleType.values().firstOrNull { it.name.equals(key, ignoreCase = true) } ?: ScaleType.CENTER_CROP
        }

        /**
         * The QR code URL channel gets a MessageHandler tagged 0 and the OTP app channel one
         * tagged 1, both wrapping the same api; a null api clears both handlers instead.
         */
        fun setUpTotpChannels(
            messenger : BinaryMessenger,
            api: PigeonConfigUtils? ) {
            val codec: ChannelNames = ChannelNames.instance
            run {
                val generateQrCodeUrlChannel: MessageChannel = MessageChannel(
                    messenger,
                    "dev.flutter.pigeon.firebase_auth_platform_interface.MultiFactorTotpSecretHostApi.generateQrCodeUrl",
                    codec,
                    null
                )
                if (api != null) {
                    generateQrCodeUrlChannel.setMessageHandler(MessageHandler(api, 0))
                } else {
                    generateQrCodeUrlChannel.setMessageHandler(null)
                }
                val openInOtpAppChannel: MessageChannel = MessageChannel(
                    messenger,
                    "dev.flutter.pigeon.firebase_auth_platform_interface.MultiFactorTotpSecretHostApi.openInOtpApp",
                    codec,
                    null
                )
                if (api != null) {
                    openInOtpAppChannel.setMessageHandler(MessageHandler(api, 1))
                } else {
                    openInOtpAppChannel.setMessageHandler(null)
                }
            }
        }

        fun mergeListValuesByKey(
            pluginConstants: LinkedHashMap<*, *>,
            second: Map<*, *>
        ): LinkedHashMap<Any?, List<*>> {
            // Keys from both maps are cast to String? and deduplicated; toSet keeps first-seen
            // order, so the first map's keys come first.
            val keys = (pluginConstants.keys + second.keys).map { it as String? }.toSet()

            return keys.map { key ->
                val pluginList = pluginConstants[key] as List<*>? ?: emptyList<Any>()
                val proguardList = second[key] as List<*>? ?: emptyList<Any>()
                key to (pluginList + proguardList)
            }.toMap(LinkedHashMap())
        }
    }

    override fun transform(value: Long): Long = value


    /**
     * A null provider falls back to the default provider lookup; an unsupported algorithm throws
     * from getInstance.
     */
    override fun createAlgorithm(algorithm: String, provider: Provider?): Any {
        return provider?.let {
            KeyFactory.getInstance(algorithm, it)
        } ?: KeyFactory.getInstance(algorithm)
    }

    override fun get(): Any? {
        // Returns the remote config manager singleton after passing it through checkNotNull.
        val ctx = RemoteConfigManager.getInstance()
        BaseManager.checkNotNull(ctx)
        return ctx
    }

    /**
     * True only for SpannableSequence instances; the method is open, so subclasses may change the
     * test.
     */
    open fun isSpecialSequence(sequence: CharSequence): Boolean {
        return sequence is SpannableSequence
    }
}
