/*
 * Implements five callback interfaces in one object: rebuilding serialized Tink MAC keys, reading
 * fields of native Signal objects by handle, registering a WebEngage push token, logging a failed
 * token fetch, and answering Flutter method-channel calls. The methods a, apply and onMethodCall
 * each switch on kind separately, while onComplete and onFailure ignore it. Key parsing runs from
 * the serialized record to a protobuf, then a parameters builder, then a key builder. The channel
 * path reads and writes static state in ConfigStore and ReadyState.
 */
package app.webengage

import collections.EmptyMapHolder
import keys.Key
import mac.AesCmacParameters
import mac.HmacHashes
import mac.HmacParameters
import mac.Variant
import mac.VariantMapper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.analytics.AnalyticsLogger
import app.analytics.ConfigStore
import app.analytics.ReadyState
import app.analytics.TaskExecutor
import app.analytics.UpdateTask
import app.bridge2.ActionHandler
import app.core.ComponentHolder
import app.core.HmacParametersBuilder
import proto.AesCmacKeyProto
import proto.HmacKeyProto
import proto.KeyTemplateProto
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.internal.d_2
import com.google.crypto.tink.internal.q_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.drarotor.app.MainApplication
import com.webengage.sdk.android.WebEngage
import params.ResultFactory
import secret.SecretBytes
import util.CollectionHashUtils
import text.StringMatcher
import java.security.GeneralSecurityException
import java.util.Date
import org.signal.libsignal.internal.FilterExceptions
import org.signal.libsignal.internal.Native

/** One handler shared by several callback types; [kind] selects the behaviour of each entry point. */
class DispatchingHandler(val kind: Int) :
  FilterExceptions.ThrowingLongFunction<Any>,
  d_2,
  OnFailureListener,
  MethodChannel.MethodCallHandler,
  OnCompleteListener<String> {

  /**
   * Kind 14 rebuilds an AES-CMAC key and any other kind an HMAC key. The serialization's a is
   * compared with the type URL, c is parsed as the key protobuf, e gives the output variant, and f
   * is passed to the key builder as a nullable Int.
   */
  override fun a(serialization: q_2): Key =
    when (kind) {
      14 -> {
        // This check throws IllegalArgumentException outside the try, so a wrong type URL reaches
        // the caller unwrapped rather than as GeneralSecurityException.
        if ((serialization.a as String) != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
          throw IllegalArgumentException(
            "Wrong type URL in call to " + "AesCmacParameters.parseParameters"
          )
        }
        try {
          val keyProto =
            AesCmacKeyProto.parseFrom(serialization.c as ByteString, ExtensionRegistryLite.getEmptyRegistry())
          if (keyProto.version() != 0) {
            throw GeneralSecurityException("Only version 0 keys are accepted")
          }
          // The builder starts with no sizes and the TINK variant. Key size comes from the actual
          // key byte count, so a 16-byte key yields key size 16.
          val paramsBuilder = ResultFactory(26, false)
          paramsBuilder.keySize = null
          paramsBuilder.tagSize = null
          paramsBuilder.variant = Variant.TINK
          paramsBuilder.setKeySize(keyProto.keyValue().size())
          val tagSize = keyProto.params().tagSize()
          // Bounds are inclusive: a tag size of 10 or 16 passes, while 9 or 17 throws.
          if (tagSize < 10 || tagSize > 16) {
            throw GeneralSecurityException(
              CollectionHashUtils.concat(tagSize, "Invalid tag size for AesCmacParameters: ")
            )
          }
          paramsBuilder.tagSize = tagSize
          // The TINK default set earlier is overwritten here by the variant mapped from the key
          // template.
          paramsBuilder.variant = VariantMapper.fromTemplate(serialization.e as KeyTemplateProto)
          val parameters: AesCmacParameters = paramsBuilder.build()
          // The key is assembled from three slots: primary holds the parameters, secondary wraps
          // the raw key bytes in SecretBytes, and tertiary carries serialization.f.
          val keyBuilder = ComponentHolder(26, false)
          keyBuilder.secondary = null
          keyBuilder.tertiary = null
          keyBuilder.primary = parameters
          val keyBytes = keyProto.keyValue().toByteArray()
          keyBuilder.secondary = ActionHandler(SecretBytes.copyFrom(keyBytes), 1)
          keyBuilder.tertiary = serialization.f as Int?
          keyBuilder.buildAesCmacKey()
        } catch (e: InvalidProtocolBufferException) {
          // Malformed protobuf bytes and builder argument errors both surface with this one
          // message, so the caller cannot tell which step failed.
          throw GeneralSecurityException("Parsing AesCmacKey failed")
        } catch (e: IllegalArgumentException) {
          throw GeneralSecurityException("Parsing AesCmacKey failed")
        }
      }
      else -> {
        if ((serialization.a as String) != "type.googleapis.com/google.crypto.tink.HmacKey") {
          throw IllegalArgumentException(
            "Wrong type URL in call to " + "HmacProtoSerialization.parseKey"
          )
        }
        try {
          val keyProto =
            HmacKeyProto.parseFrom(serialization.c as ByteString, ExtensionRegistryLite.getEmptyRegistry())
          if (keyProto.version() != 0) {
            throw GeneralSecurityException("Only version 0 keys are accepted")
          }
          // Unlike the AES-CMAC branch, this branch does no tag-size range check of its own before
          // build().
          val paramsBuilder = HmacParametersBuilder()
          paramsBuilder.keySize = null
          paramsBuilder.tagSize = null
          paramsBuilder.hashType = null
          paramsBuilder.variant = Variant.NO_PREFIX
          paramsBuilder.keySize = keyProto.keyValue().size()
          paramsBuilder.tagSize = keyProto.params().tagSize()
          paramsBuilder.hashType = HmacHashes.fromProto(keyProto.params().hashType())
          paramsBuilder.variant = HmacHashes.variantFromTemplate(serialization.e as KeyTemplateProto)
          val parameters: HmacParameters = paramsBuilder.build()
          val keyBuilder = ComponentHolder(27, false)
          keyBuilder.secondary = null
          keyBuilder.tertiary = null
          keyBuilder.primary = parameters
          val keyBytes = keyProto.keyValue().toByteArray()
          keyBuilder.secondary = ActionHandler(SecretBytes.copyFrom(keyBytes), 1)
          keyBuilder.tertiary = serialization.f as Int?
          keyBuilder.buildHmacKey()
        } catch (e: InvalidProtocolBufferException) {
          throw GeneralSecurityException("Parsing HmacKey failed")
        } catch (e: IllegalArgumentException) {
          throw GeneralSecurityException("Parsing HmacKey failed")
        }
      }
    }

  /**
   * Kind picks which native getter reads the object behind handle l. Values 13 to 20, negatives
   * and anything above 28 fall to PreKeyBundle_GetIdentityKey. Primitive results are returned
   * boxed as Any.
   */
  override fun apply(l: Long): Any =
    when (kind) {
      // Kinds 0 and 1 read sender key distribution messages, 2 to 6 sender key messages, 7 to 12
      // Signal messages, 21 to 25 Kyber pre-key records, and 26 onward pre-key bundles.
      0 -> Native.SenderKeyDistributionMessage_GetIteration(l)
      1 -> Native.SenderKeyDistributionMessage_GetChainId(l)
      2 -> Native.SenderKeyMessage_GetDistributionId(l)
      3 -> Native.SenderKeyMessage_GetIteration(l)
      4 -> Native.SenderKeyMessage_GetCipherText(l)
      5 -> Native.SenderKeyMessage_GetSerialized(l)
      6 -> Native.SenderKeyMessage_GetChainId(l)
      7 -> Native.SignalMessage_GetPqRatchet(l)
      8 -> Native.SignalMessage_GetSerialized(l)
      9 -> Native.SignalMessage_GetBody(l)
      10 -> Native.SignalMessage_GetSenderRatchetKey(l)
      11 -> Native.SignalMessage_GetMessageVersion(l)
      12 -> Native.SignalMessage_GetCounter(l)
      21 -> Native.KyberPreKeyRecord_GetKeyPair(l)
      22 -> Native.KyberPreKeyRecord_GetId(l)
      23 -> Native.KyberPreKeyRecord_GetTimestamp(l)
      24 -> Native.KyberPreKeyRecord_GetSignature(l)
      25 -> Native.KyberPreKeyRecord_GetSerialized(l)
      26 -> Native.PreKeyBundle_GetSignedPreKeyId(l)
      27 -> Native.PreKeyBundle_GetSignedPreKeySignature(l)
      28 -> Native.PreKeyBundle_GetDeviceId(l)
      else -> Native.PreKeyBundle_GetIdentityKey(l)
    }

  /**
   * A successful task's string result becomes the WebEngage registration ID. A failed task only
   * logs an event with no attributes, and its exception is not passed on.
   */
  override fun onComplete(task: Task<String>) {
    if (task.isSuccessful) {
      WebEngage.get().setRegistrationID(task.result as String)
    } else {
      val sensitiveKeys = AnalyticsLogger.sensitiveKeys
      AnalyticsLogger.info("webengage_token_fetch_failed", EmptyMapHolder.INSTANCE)
    }
  }

  /**
   * The exception is dropped, and only a token-fetch-failure event with an empty attribute map is
   * logged.
   */
  override fun onFailure(exception: Exception) {
    val baseIndex = MainApplication.BASE_INDEX
    val sensitiveKeys = AnalyticsLogger.sensitiveKeys
    AnalyticsLogger.info("clevertap_token_fetch_failed", EmptyMapHolder.INSTANCE)
  }

  /**
   * Kind 18 serves a config channel with the methods "current" and "stage". Every other kind
   * serves the WebEngage channel with "ready" and "setUserDateAttribute".
   */
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (kind) {
      18 -> {
        val method = call.method
        val isCurrent = method == "current"
        if (isCurrent) {
          // "current" answers at once with the raw config of the current ConfigStore snapshot.
          val config = ConfigStore.current
          result.success(config.rawConfig)
          return
        } else if (method == "stage") {
          val args = call.arguments
          // A non-String argument, null included, gets the reply "invalid" rather than an error.
          val stage = if (args is String) args else null
          if (stage == null) {
            result.success("invalid")
            return
          } else {
            // UpdateTask receives the result object, so the reply is left to it and this call
            // returns without answering.
            TaskExecutor.executor.execute(UpdateTask(result, stage))
            return
          }
        } else {
          result.notImplemented()
          return
        }
      }
    }
    // This point is reached only for kinds other than 18, because every kind-18 path returns
    // above.
    val method = call.method
    // The pending value is read into the reply before being cleared, so this path hands it back
    // once and later calls get null.
    if (method == "ready") {
      ReadyState.ready = true
      result.success(ReadyState.pending)
      ReadyState.pending = null
      return
    } else if (method == "setUserDateAttribute") {
      val nameArg = call.argument<Any>("name")
      val name = nameArg as? String
      val millisArg = call.argument<Any>("millisecondsSinceEpoch")
      // The standard codec delivers a Dart int as Int or Long depending on its size, so both are
      // widened to Long. Any other type, such as a double or a String, yields null.
      val millis: Long? =
        when (millisArg) {
          is Long -> millisArg
          is Int -> millisArg.toLong()
          else -> null
        }
      // The name must be 1 to 49 characters and must not start with "we_". For example, "signup"
      // passes, while "we_signup", an empty name or a 50-character name fails.
      if (name == null ||
        name.length == 0 ||
        name.length >= 50 ||
        StringMatcher.startsWith(name, "we_", false) ||
        millis == null
      ) {
        result.error("INVALID_ARGUMENT", "Expected an attribute name and integer epoch " + "milliseconds", null)
        return
      } else {
        val config = ConfigStore.current
        // Arguments are checked before the enabled flag, so bad input sent while WebEngage is
        // disabled still reports INVALID_ARGUMENT.
        if (!config.webEngage.enabled) {
          result.error("WEBENGAGE_DISABLED", "WebEngage is disabled", null)
          return
        } else {
          // The milliseconds are wrapped in a Date, so the attribute is stored as a date rather
          // than a number.
          WebEngage
            .get()
            .user()
            .setAttribute(name, Date(millis))
          result.success(null)
          return
        }
      }
    } else {
      // Any other method name is reported back to Dart as not implemented.
      result.notImplemented()
      return
    }
  }

}
