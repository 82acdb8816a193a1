/*
 * Bundles several unrelated background jobs into one Callable, and the integer field picks which
 * job runs. The three Any? slots carry each job's inputs and are cast to job-specific types inside
 * call(), so the caller must put the right objects in the right slots for the chosen id or the
 * cast throws. Some jobs return a value such as URIs, a Boolean or SharedPreferences, while others
 * return null. Id 1 swallows its own errors, and ids 2 and 3 throw when signals cannot be
 * produced. Any id outside 0 to 7 falls through to the shared-preferences job.
 */
package app.inbox

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import app.adconfig.MultiplexConfig
import app.adlog.AdLogger
import app.adsignals.MultiplexListener
import app.adsignals.MultiplexSource
import app.adsignals.SignalsClient
import app.analytics.IdentifyPayload
import app.core.SessionHandler
import app.core.StorageHelper
import app.coroutines.CoroutineRunner
import app.dispatch3.FlagRegistry
import app.dispatch3.MultiplexCallback
import app.events2.EventStore
import app.executors.TaskExecutors
import app.identity.TrackerRef
import app.inapp.InAppCancelTask
import app.logging.Logger
import app.profile.ProfileState
import app.push.PushProviders
import app.pushtype.PushType
import app.storage.EventStoreRef
import app.tasks.SwitchTask
import app.utils.CollectionUtils
import app.wrappers.WrappedObject
import app.wrappers.Wrappers
import com.google.android.gms.internal.ads.Ps
import com.google.android.gms.internal.ads.o9_2
import com.google.android.gms.internal.ads.u6_2
import com.google.android.gms.internal.ads.zzcee
import com.google.android.gms.internal.consent_sdk.F_2
import java.util.UUID
import java.util.concurrent.Callable
import org.json.JSONObject

/**
 * Runs one of several unrelated tasks. Operates based on a task ID (`field`).
 */
class SwitchCallable(
    @JvmField val field: Int,
    @JvmField val factoryHandlerReference: Any?,
    @JvmField val targetRangeCollection: Any?,
    @JvmField val pairCollection: Any?,
    // Only tells this constructor apart from the secondary one.
    overloadMarker: Boolean
) : Callable<Any?> {

    /**
     * Takes the slots in reverse order, with pairCollection first and the id last, and forwards
     * them to the primary constructor, so callers of this form must mind the order.
     */
    constructor(
        pairCollection: Any?,
        factoryHandlerReference: Any?,
        targetRangeCollection: Any?,
        field: Int
    ) : this(field, factoryHandlerReference, targetRangeCollection, pairCollection, false)

    /**
     * Executes the task selected by the `field` value.
     *
     * @return The task's result, or null for tasks without one.
     * @throws Exception if a task cannot produce its result.
     */
    @Throws(Exception::class)
    override fun call(): Any? {
        // Nothing validates the id, so any value other than 0 to 7 runs the else branch rather
        // than failing.
        when (field) {
            /**
             * Stores the two item lists for the store's key.
             */
            0 -> {
                // pairCollection supplies both the store and its key, and the same EventStoreRef
                // is read again further down for the attribute items.
                val storeRef = pairCollection as EventStoreRef
                val eventStore: EventStore = storeRef.store as EventStore
                // factoryHandlerReference holds the user items and targetRangeCollection the
                // attribute items; both must be ArrayLists or the cast throws.
                val userItems: ArrayList<*> = factoryHandlerReference as ArrayList<*>
                val storeKey: String? = storeRef.storeKey
                // Locking on the EventStore instance serializes these writes with any other code
                // that synchronizes on the same store.
                synchronized(eventStore) {
                    // A null key means nothing is stored, and no error is raised.
                    storeKey?.let {
                        // Items go through CollectionUtils.toArrayList first, and only a non-empty
                        // result is written.
                        val filtered = CollectionUtils.toArrayList(userItems)
                        if (filtered.isNotEmpty()) {
                            eventStore.userStore.storeItems(storeKey, filtered)
                        }
                    }
                }

                // The attribute list is checked before taking the lock and again inside it along
                // with the key, so an empty list or a null key writes nothing.
                if ((targetRangeCollection as ArrayList<*>).isNotEmpty()) {
                    // Because this re-reads the same pairCollection, the attribute items go to the
                    // same store and key as the user items, but into attributeStore.
                    val attributeStoreRef = pairCollection as EventStoreRef
                    val attributeEventStore = attributeStoreRef.store as EventStore
                    val attributeItems = targetRangeCollection as ArrayList<*>
                    val attributeStoreKey = attributeStoreRef.storeKey

                    synchronized(attributeEventStore) {
                        if (attributeItems.isNotEmpty() && attributeStoreKey != null) {
                            attributeEventStore.attributeStore.storeItems(attributeStoreKey, attributeItems)
                        }
                    }
                }
                // Returns null, so callers get no sign of whether anything was written.
                return null
            }
            /**
             * Switches the user profile: resets per-user state, sets the cached or a new
             * identifier and sets up the controllers again. Errors are logged.
             */
            1 -> {
                // pairCollection carries the profile state, factoryHandlerReference an optional
                // profile map and targetRangeCollection an optional cached GUID string.
                val callableVariables = pairCollection as ProfileState
                val config = callableVariables.config
                // The whole switch runs inside one try block, so the first failing step skips
                // every step after it; the error is only logged at the catch below.
                try {
                    val profile = factoryHandlerReference as Map<*, *>?
                    val cachedGuid = targetRangeCollection as String?
                    Logger.log(
                        config.a,
                        "asyncProfileSwitchUser:[profile ${profile} with Cached GUID ${if (cachedGuid != null) callableVariables.cachedGuid else "NULL and cleverTapID null"}"
                    )
                    // Marks the session inactive before any per-user state is torn down.
                    callableVariables.sessionHandler.setActive(false)

                    // Each push type's token is handled with false here, before the identity
                    // changes, and again with true after the new profile is set up, so the two
                    // loops bracket the switch.
                    val pushProviders = callableVariables.pushProviders
                    val pushTypes = pushProviders.pushTypes
                    for (index in 0 until pushTypes.size) {
                        pushProviders.handleToken(null, false, pushTypes[index] as PushType)
                    }

                    // The two reset calls differ only in their second argument, 1 and 2.
                    callableVariables.cacheState.reset(callableVariables.context, 1, null, true)
                    callableVariables.cacheState.reset(callableVariables.context, 2, null, true)

                    callableVariables.switchHook.onSwitch()

                    // A failure while cancelling scheduled in-apps is caught here, so it never
                    // aborts the switch.
                    val inAppController = callableVariables.controllerManager.inAppController
                    if (inAppController != null) {
                        try {
                            CoroutineRunner.runSync(InAppCancelTask(inAppController, null))
                        } catch (e: Exception) {
                            Logger.logError(
                                inAppController.accountId,
                                "[InAppController]: Error cancelling scheduled in-apps",
                                e
                            )
                        }
                        Logger.log(config.a, "Cancelled all scheduled in-apps for user change")
                    }

                    callableVariables.session.resetSession(callableVariables.context)

                    // launchFlag is read through the SessionHandler class rather than an instance,
                    // so this value is shared beyond this profile state.
                    SessionHandler.launchFlag = 1

                    // Tracked ids are cleared before the new device id is chosen.
                    callableVariables.idTracker.clear()

                    // Use the cached identifier, otherwise create a new one
                    if (cachedGuid != null) {
                        // With a cached GUID, notifyProfileInitialized runs here and once more
                        // after the data store cleanup.
                        callableVariables.deviceInfo.setDeviceId(cachedGuid)
                        callableVariables.profileNotifier.notifyProfileInitialized(cachedGuid)
                    } else {
                        // When config.n is true, deviceInfo generates the id. Otherwise the id is
                        // "__" plus a random UUID with its dashes removed, so the 36-character
                        // UUID becomes 32 hex characters and the id is 34 characters long.
                        if (config.n) {
                            callableVariables.deviceInfo.generateDeviceId()
                        } else {
                            callableVariables.deviceInfo.setDeviceId(
                                "__" + UUID.randomUUID().toString().replace("-", "")
                            )
                        }
                    }

                    // Cleanup runs after the id is set, and the profile is then notified with
                    // whatever id deviceInfo now reports.
                    callableVariables.dataStore.cleanUp()
                    callableVariables.profileNotifier.notifyProfileInitialized(callableVariables.deviceInfo.getDeviceId())

                    // Listeners hear of the id change before the ids are saved.
                    callableVariables.deviceInfo.onDeviceIdChanged()
                    callableVariables.deviceInfo.saveDeviceIds()

                    // The user switch is applied before the profile controller is rebuilt. Its
                    // handler is disabled and initialize() runs, and only then is the optional
                    // profile map pushed.
                    ProfileState.applyUserSwitch(callableVariables)
                    val controller = callableVariables.profileController
                    controller.handler.setEnabled(false)
                    controller.initialize()
                    profile?.let {
                        callableVariables.profileController.pushProfile(it)
                    }

                    for (index in 0 until pushTypes.size) {
                        pushProviders.handleToken(null, true, pushTypes[index] as PushType)
                    }

                    // Only clearing pendingController happens under syncState.lock;
                    // setUpControllers runs after the lock is released, on the manager captured
                    // inside it.
                    val manager = synchronized(callableVariables.syncState.lock) {
                        val current = callableVariables.controllerManager
                        current.pendingController = null
                        current
                    }
                    manager.setUpControllers()
                    (callableVariables.adNetwork.sdk as AdSdk).timing.lastTime = 0L

                    // The inbox fetch is queued on the config's executor as SwitchTask id 4 and is
                    // not awaited before the reload and finish steps run.
                    TaskExecutors.forConfig(callableVariables.config).executor()
                        .execute("postSwitchInboxFetch", SwitchTask(callableVariables, 4))
                    ProfileState.reloadAfterSwitch(callableVariables)
                    ProfileState.finishSwitch(callableVariables)
                    callableVariables.refreshAfterSwitch()

                    // A missing display unit controller is only logged, and the switch carries on.
                    val unitsManager = callableVariables.controllerManager.displayUnitController
                    if (unitsManager != null) {
                        unitsManager.reset()
                    } else {
                        Logger.log(config.a, "DisplayUnit : Can't reset Display Units, DisplayUnitcontroller is null")
                    }

                    callableVariables.completeSwitch()

                    // The session cache's entries are cleared and its size set to 0 together so
                    // the two stay consistent, and then the new device id is stored and applied.
                    val ptConfig = callableVariables.controllerManager.session
                    val guid = callableVariables.deviceInfo.getDeviceId()
                    val cache = ptConfig.cache
                    cache.entries.clear()
                    cache.size = 0
                    ptConfig.currentId = guid
                    ptConfig.applyId(guid)
                } catch (t: Throwable) {
                    // Catching Throwable, Errors included, means id 1 always returns null and
                    // never throws out of call().
                    Logger.logError(config.a, "Reset Profile error", t)
                }
                return null
            }
            /**
             * Gets view signals and appends them to the Google impression URIs; other URIs
             * are kept unchanged.
             *
             * @return List of URIs.
             * @throws Exception if no view signals are available or the result is empty.
             */
            2 -> {
                // The slots hold the client in factoryHandlerReference, the URI list in
                // targetRangeCollection and the wrapped view in pairCollection.
                val client = factoryHandlerReference as SignalsClient
                val uris = targetRangeCollection as List<*>
                val viewWrapper = pairCollection as WrappedObject
                val signalGenerator = client.signalHelper.signalGenerator
                // A null signal generator gives an empty string, and so does an empty result from
                // signalGenerator.i; either way the check below throws.
                val viewSignals = if (signalGenerator != null) {
                    signalGenerator.i(client.context, Wrappers.unwrap(viewWrapper) as View, null)
                } else {
                    ""
                }

                if (TextUtils.isEmpty(viewSignals)) {
                    throw Exception("Failed to get view signals.")
                }

                // Every input URI is kept, in order. Only those that match the client's host and
                // path patterns get an "ms" parameter carrying the view signals, so [matching,
                // other] becomes [matching with ms, other unchanged].
                val resultUris = ArrayList<Any?>()
                for (uri in uris as List<Uri>) {
                    if (!SignalsClient.isGoogleUrl(uri, client.hostPatterns, client.pathPatterns)) {
                        AdLogger.warn("Not a Google URL: $uri")
                        resultUris.add(uri)
                    } else {
                        resultUris.add(SignalsClient.appendParam(uri, "ms", viewSignals))
                    }
                }

                // Each input adds exactly one output, so this throws only when the input list was
                // empty.
                if (resultUris.isEmpty()) {
                    throw Exception("Empty impression URLs result.")
                }
                return resultUris
            }
            /**
             * Appends spam signals to the click URI.
             *
             * @return Uri with spam signals appended.
             * @throws Exception if the result has no "ms" parameter.
             */
            3 -> {
                val client = factoryHandlerReference as SignalsClient

                // touchUri starts as the caller's URI and is replaced only when appending the
                // signals finishes without a u6_2.
                var touchUri = targetRangeCollection as Uri
                val viewWrapper = pairCollection as WrappedObject
                var clickSignalResult: Uri

                try {
                    // When this flag is true and the client has a signalCollector, ps.a builds the
                    // URI; in every other case signalHelper.addClickSignals does. The flag value
                    // is cast to Boolean, so a null value makes the cast throw.
                    if (FlagRegistry.instance.flags
                            .get(o9_2.id) as Boolean
                    ) {
                        val ps: Ps? = client.signalCollector

                        if (ps != null) {
                            clickSignalResult = ps.a(
                                touchUri, client.context, Wrappers.unwrap(viewWrapper) as View, null
                            )
                        } else {
                            clickSignalResult = client.signalHelper.addClickSignals(
                                touchUri, client.context, Wrappers.unwrap(viewWrapper) as View, null
                            )
                        }
                    } else {
                        clickSignalResult =
                            client.signalHelper.addClickSignals(touchUri, client.context, Wrappers.unwrap(viewWrapper) as View, null)
                    }
                    touchUri = clickSignalResult
                } catch (e: u6_2) {
                    AdLogger.error("", e)
                }

                // This check alone decides success, so an original URI that already carries "ms"
                // still passes after a u6_2.
                if (touchUri.getQueryParameter("ms") == null) {
                    throw Exception("Failed to append spam signals to click url.")
                }

                return touchUri
            }

            /**
             * Collects signals for the given request values and bundle.
             */
            4 -> {
                val client = factoryHandlerReference as SignalsClient
                // Fields a to d of the zzcee value are passed in order along with the optional
                // bundle, and the client's result is returned as it is.
                val zzceePair = targetRangeCollection as zzcee
                val bundleData = pairCollection as Bundle?

                return client.collectSignals(
                    client.context, zzceePair.a, zzceePair.b, zzceePair.c, zzceePair.d, bundleData
                )
            }

            /**
             * Initializes multiplexing with the provided parameters and returns true.
             */
            5 -> {
                // source.target is handed to initialize rather than the source itself; true is
                // returned once initialize returns, and any exception it throws propagates.
                val source = factoryHandlerReference as MultiplexSource
                val multiplexConfig = targetRangeCollection as MultiplexConfig
                val listener = pairCollection as MultiplexListener

                MultiplexCallback.initialize(
                    source.target, multiplexConfig, listener
                )
                return true
            }

            /**
             * Caches the provided token for the given PushType unless the same token is
             * already cached.
             */
            6 -> {
                // The slots hold the providers in pairCollection, the nullable token in
                // factoryHandlerReference and the push type in targetRangeCollection.
                val pushProviders = pairCollection as PushProviders
                val token = factoryHandlerReference as String?
                val pushType = targetRangeCollection as PushType

                val ctConfig = pushProviders.config
                var alreadyInCache = false

                // The match ignores case, so "ABC" counts as cached when "abc" is stored. An empty
                // or null token never counts as cached and is always written; putString with null
                // removes the key from SharedPreferences.
                if (!TextUtils.isEmpty(token) && token.equals(pushProviders.getCachedToken(pushType), ignoreCase = true)) {
                    alreadyInCache = true
                }

                ctConfig.e("PushProvider", "${pushType}Token Already available value: $alreadyInCache")
                if (!alreadyInCache) {
                    // The token is stored under "prefix:accountId", so prefix p and account acc1
                    // give the key "p:acc1". A blank prefix skips storing entirely.
                    val prefix = pushType.prefKey

                    if (!TextUtils.isEmpty(prefix)) {
                        val context = pushProviders.context
                        val accountId = ctConfig.a

                        val editor = StorageHelper.getPreferences(context, null)
                            .edit()
                            .putString("$prefix:$accountId", token)
                        try {
                            // commit() writes synchronously, and an exception it throws is only
                            // logged.
                            editor.commit()
                        } catch (e: Throwable) {
                            Logger.logFailure("CRITICAL: Failed to persist shared preferences!", e)
                        }
                        ctConfig.e("PushProvider", "${pushType}Cached New Token successfully $token")
                    }
                }
                return null
            }

            /**
             * Passes the string and JSON object to the handler and returns its result.
             */
            7 -> {
                // Returns whatever F_2.b returns; both arguments may be null.
                val fInstance = factoryHandlerReference as F_2
                return fInstance.b(targetRangeCollection as String?, pairCollection as JSONObject?)
            }

            /**
             * Opens the named shared preferences and, when a tracker is given, sends it the
             * stored distinct id.
             *
             * @return The opened SharedPreferences.
             */
            else -> {
                // factoryHandlerReference must be a Context and targetRangeCollection the
                // preferences name, which may be null.
                val sharedPrefs = (factoryHandlerReference as Context).getSharedPreferences(
                    targetRangeCollection as String?, Context.MODE_PRIVATE
                )

                // The tracker is optional. Without it, or without a stored people_distinct_id, no
                // message is sent.
                val trackerRef = pairCollection as TrackerRef?
                if (trackerRef != null) {
                    val storedId = sharedPrefs.getString("people_distinct_id", null)
                    if (storedId != null) {
                        // Tell the tracker's handler to identify with the stored id
                        val tracker = trackerRef.tracker
                        val dispatcher = tracker.dispatcher
                        val payload = IdentifyPayload(storedId, tracker.instanceToken)
                        // The message gets what = 4 and the IdentifyPayload as obj, and it is only
                        // posted to the dispatcher's handler, so it is handled there and not
                        // inside call().
                        val message = Message.obtain()
                        message.what = 4
                        message.obj = payload
                        dispatcher.handler.sendMessage(message)
                    }
                }

                // The preferences are returned whether or not a message was sent.
                return sharedPrefs
            }
        }
    }
}
