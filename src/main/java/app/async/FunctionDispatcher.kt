/*
 * Routes one argument to one of many small actions picked by the integer kind given at
 * construction, so a single class can stand in for many different single-argument callbacks. Each
 * branch casts the captured target and the argument to the types that branch expects, and a
 * mismatch throws ClassCastException at call time. Branches return Unit, a Boolean, a String, null
 * or whatever the forwarded call yields, so callers must know which kind they built. Any kind not
 * listed, such as 29 or -1, falls through to refreshing a ContextSync.
 */
package app.async

import actions.AppActions
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.lifecycle.Y_2
import assets.UrlType
import attributes.AttributeReceiver
import audio.VolumeController
import cache.UrlCache
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.drarotor.app.MainApplication
import downloads.DownloadRepository
import entries.JsonEntry
import images.PlaceholderLoader
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import logging.LoggerDefaults
import logmodel.LogLevel
import logmodel.LogTarget
import messages.InAppMessage
import metrics.Counter
import model.ValueHolder
import org.json.JSONObject
import persistence.EventWriteOperation
import positions.PositionTracker
import providers.CacheProvider
import results.ResultHolder
import storage.EventBatchWriter
import storage.NoOpDataWriter
import sync.ContextSync
import tags.TagKeys
import ui.BackHandler
import values.ValueSupplier
import writers.EntryWriter

/**
 * Single-argument function whose behaviour is selected by [kind]; [target] is the value it captured.
 */
class FunctionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The TagKeys argument is ignored; the string becomes the target and kind 13 is fixed, so
     * invoke later writes that string onto an AttributeReceiver.
     */
    constructor(unused: TagKeys, value: String) : this(value, 13)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? = when (kind) {
        // Expects the argument to be a Pair of URL string and UrlType; the cache provider is
        // invoked separately in each branch to obtain the UrlCache.
        0 -> {
            val scope = target as FunctionDispatcherScope
            val urlMeta = p0 as Pair<*, *>
            val cacheProvider = scope.cacheProvider as CacheProvider
            val url = urlMeta.first as String
            // Ordinal 0 preloads an image, 1 a video and 2 a file; any other ordinal throws
            // NoWhenBranchMatchedException.
            when ((urlMeta.second as UrlType).ordinal) {
                0 -> (cacheProvider.invoke() as UrlCache).preloadImage(url)
                1 -> (cacheProvider.invoke() as UrlCache).preloadVideo(url)
                2 -> (cacheProvider.invoke() as UrlCache).preloadFile(url)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Drops the URL from both the index and the registry of the repository; a URL absent from
        // either is simply not removed there.
        1 -> {
            val repository = target as DownloadRepository
            val url = p0 as String
            repository.index.urls.remove(url)
            repository.registry.urls.remove(url)
            Unit
        }
        2 -> {
            val handler = target as BackHandler
            val callback = handler.backCallback
            // Toggles the handler: when inactive the callback is enabled before activation, and
            // when active it is deactivated before the callback is disabled.
            if (!handler.active) {
                callback.isEnabled = true
                handler.activate()
            } else {
                handler.deactivate()
                callback.isEnabled = false
            }
            Unit
        }
        // Returns the marker text when the argument is the captured collection itself; otherwise
        // its toString, which gives "null" for a null argument.
        3 -> if (p0 === target as AbstractCollection<*>) "(this Collection)" else p0.toString()
        4 -> {
            val loader = target as PlaceholderLoader
            val placeholder = loader.placeholder
            // The view is detached only if its parent is a ViewGroup; the reference is cleared
            // either way, and the branch always returns false.
            if (placeholder != null) {
                (placeholder.parent as? ViewGroup)?.removeView(placeholder)
            }
            loader.placeholder = null
            false
        }
        // Shows the given bitmap in the captured ImageView and returns true.
        5 -> {
            val imageView = target as ImageView
            val bitmap = p0 as Bitmap
            imageView.setImageBitmap(bitmap)
            true
        }
        6 -> {
            (target as ValueHolder).update(p0)
            Unit
        }
        // The new message is stored in the tracker state before the listener runs, so a listener
        // that reads the state sees the new value.
        7 -> {
            val tracker = target as PositionTracker
            val newPos = p0 as InAppMessage
            tracker.state.position = newPos
            tracker.onPositionChanged.invoke(newPos)
            Unit
        }
        // Ignores the argument and always returns true.
        8 -> true
        9 -> {
            val controller = target as VolumeController
            val streamType = p0 as Int
            // Only applied while the controller holds an activity; a null activity makes this a
            // no-op.
            controller.activity?.volumeControlStream = streamType
            Unit
        }
        // Renames the argument file to the captured file's path and returns renameTo's Boolean
        // result.
        10 -> (p0 as File).renameTo(target as File)
        11 -> {
            val entries = target as ArrayList<*>
            val jsonObject = p0 as JSONObject
            // Every element of the captured list must be a JsonEntry; each one is written into the
            // JSONObject under its own key.
            for (element in entries) {
                val entry = element as JsonEntry
                android.support.v4.media.session.b_2.C(jsonObject, entry.key, EntryWriter(entry, 0))
            }
            Unit
        }
        // Removes the map entry keyed by the captured object's D field and discards the removed
        // value.
        12 -> {
            (p0 as MutableMap<Any?, Any?>).remove((target as com.datadog.android.rum.internal.domain.scope.g_2).D)
            Unit
        }
        13 -> {
            val value = target as String
            val receiver = p0 as AttributeReceiver
            // Writes the captured string both directly under TagKeys.key and through
            // TagKeys.assign; this branch returns null.
            receiver.set(TagKeys.key, value)
            TagKeys.assign(receiver, value)
            null
        }
        14 -> {
            val context: Context = target as MainApplication
            AppActions.dispatch(context.applicationContext, p0 as String)
            Unit
        }
        // Returns the stored result and ignores the argument.
        15 -> (target as ResultHolder).result
        // Kinds 16 to 22 forward the captured credential controller and the argument to a static
        // helper of that controller class and return its result.
        16 -> CredentialProviderBeginSignInController.`$r8$lambda$n7aSE3U_rjxKeAFoZqoUaZPIb7o`(
            target as CredentialProviderBeginSignInController,
            p0 as S0.g_2,
        )
        17 -> CredentialProviderCreatePasswordController.`$r8$lambda$ZDcjyBeBdr5__IwZB_yDEoQsuUU`(
            target as CredentialProviderCreatePasswordController,
            p0 as S0.d_2,
        )
        18 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$hFe_9y1VyKDgbIJEMfGGnLnEIuE`(
            target as CredentialProviderCreatePublicKeyCredentialController,
            p0 as S0.d_2,
        )
        19 -> CredentialProviderGetSignInIntentController.`$r8$lambda$jsxFV4hfKXuy2KU6J4DRhMGwtcM`(
            target as CredentialProviderGetSignInIntentController,
            p0 as S0.g_2,
        )
        20 -> CreateDigitalCredentialController.`$r8$lambda$NdEOl_joMLAMc5d7oW9mmtxBZxM`(
            target as CreateDigitalCredentialController,
            p0 as S0.d_2,
        )
        21 -> CreatePasswordCredentialController.`$r8$lambda$WH6ECyYb6jc96HjwWqEpztpN57k`(
            target as CreatePasswordCredentialController,
            p0 as S0.d_2,
        )
        22 -> CreatePublicKeyCredentialController.`$r8$lambda$TIoKY2xikd5hwSIbqw_Kayv1nqw`(
            target as CreatePublicKeyCredentialController,
            p0 as S0.d_2,
        )
        23 -> (target as Y_2).invoke()
        24 -> (target as ValueSupplier).invoke()
        25 -> {
            val monitor = target as DatadogRumMonitor
            val key = p0 as String?
            if (key != null) {
                val registry = monitor.d
                val counter = (registry.counters as ConcurrentHashMap<String, Counter>)[key]
                if (counter != null) {
                    counter.count.incrementAndGet()
                }
            }
            Unit
        }
        26 -> (target as fg.g_2).e(p0 as Int)
        27 -> (target as hg.u_2).G((p0 as Result<*>).isSuccess)
        28 -> {
            val operation = target as EventWriteOperation
            val eventBatchWriter = p0 as EventBatchWriter
            val writer = operation.dataWriter
            val callbackTarget = operation.callbackTarget
            // With a no-op writer nothing is written: an INFO message goes to the user log target
            // and the error callback runs only if a callback target exists.
            if (writer is NoOpDataWriter) {
                LoggerDefaults.log(
                    operation.sdkCore.logger(),
                    LogLevel.INFO,
                    LogTarget.USER,
                    ValueSupplier(26),
                    null,
                    false,
                    null,
                    56,
                )
                if (callbackTarget != null) {
                    operation.onError.invoke(callbackTarget)
                }
            } else {
                try {
                    // The event source is invoked right here, so the event is produced only when a
                    // real writer is present.
                    if (writer.write(eventBatchWriter, operation.eventSource.invoke(), operation.eventType)) {
                        if (callbackTarget != null) {
                            operation.onSuccess.invoke(callbackTarget)
                        }
                    } else {
                        // A failed write reports failure without an exception, while a thrown
                        // exception at the catch below is passed on; failure is reported even when
                        // there is no callback target.
                        operation.notifyFailure(null)
                    }
                } catch (e: Exception) {
                    operation.notifyFailure(e)
                }
            }
            Unit
        }
        else -> {
            (target as ContextSync).refresh()
            // Reached for every kind outside 0 to 28.
            Unit
        }
    }
}
