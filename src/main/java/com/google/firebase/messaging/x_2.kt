/*
 * Runs one of five setup jobs, chosen by mode, each time call() is invoked. The constructors pack
 * their arguments into six untyped slots in differing orders, and each branch of call() casts the
 * slots back in its own order, so mode and slot layout must match. Mode 0 builds a y_2 over a
 * process-wide w_2 store. Mode 1 lazily attaches session and profile stores to an SdkReference,
 * mode 2 creates feature flags, and mode 3 migrates persisted data to the configured encryption
 * level. Every other mode installs an ActionDispatch on a controller's ResultHolder.
 */
package com.google.firebase.messaging

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.media.session.b_2
import apps.AppInstance
import builders.MessageBuilder
import com.clevertap.android.sdk.CleverTapInstanceConfig
import core.Constants
import core.CoreCallbacks
import core.CoreContext
import core.CoreModules
import app.device.DeviceInfo
import core.StorageHelper
import core.StoreFactory
import crypto.DataType
import crypto.Decryptor
import crypto.Holder
import database.DatabaseManager
import database.ResultHolder
import dispatch.ActionDispatch
import events.EventGroup
import app.events2.EventStore
import featureflags.FeatureFlags
import filters.PrefsFileFilter
import flags.CoreFlags
import handles.ComponentHandle
import helpers.EncryptionLevels
import helpers.FlagsProvider
import logging.Logger2
import migration.MigrationParams
import modules.ControllerRef
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferenceQueues
import app.tagged.TaggedHandler
import providers.ComponentProvider
import storage.ConfigStorage
import stores.ProfileWrapper
import stores.SdkReference
import support.ModuleRef
import text.TextJoin
import variables.VariableStore
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledThreadPoolExecutor

class x_2 : Callable<Any?> {
    @JvmField val mode: Int
    @JvmField val primary: Any?
    @JvmField val context: Any?
    @JvmField val config: Any?
    @JvmField val deviceId: Any?
    @JvmField val extra: Any?
    @JvmField val extraArg: Any?

    constructor(
        databaseManager: DatabaseManager,
        context: Context,
        config: CleverTapInstanceConfig,
        cryptHandler: Decryptor,
        migrationParams: MigrationParams,
        variables: VariableStore,
    ) {
        // Mode 3 layout: the decryptor sits in the deviceId slot, the migration parameters in
        // extra, and the variable store in extraArg.
        this.mode = 3
        this.primary = databaseManager
        this.context = context
        this.config = config
        this.deviceId = cryptHandler
        this.extra = migrationParams
        this.extraArg = variables
    }

    constructor(
        controllerRef: ControllerRef,
        databaseManager: DatabaseManager,
        context: Context,
        cryptHandler: Decryptor,
        config: CleverTapInstanceConfig,
        deviceId: String?,
    ) {
        // Mode 4 layout, read by the else branch of call(): the database manager goes in the
        // config slot and the instance config in extra, swapped relative to their parameter names.
        this.mode = 4
        this.primary = controllerRef
        this.config = databaseManager
        this.context = context
        this.deviceId = cryptHandler
        this.extra = config
        this.extraArg = deviceId
    }

    /**
     * Modes 0 and 2 have no dedicated constructor, so their slots must be filled here in exactly
     * the order their branches cast them. A wrong mode value sends the slots to a branch whose
     * casts fail.
     */
    constructor(context: Context?, primary: Any?, config: Any?, deviceId: Any?, extra: Any?, extraArg: Any?, mode: Int) {
        this.mode = mode
        this.context = context
        this.primary = primary
        this.config = config
        this.deviceId = deviceId
        this.extra = extra
        this.extraArg = extraArg
    }

    constructor(
        coreContext: CoreContext,
        registry: SdkReference,
        storeFactory: StoreFactory,
        cryptHandler: Decryptor,
        deviceId: String,
        accountId: String,
        flags: CoreFlags,
    ) {
        // Mode 1 layout: the decryptor is kept in the config slot, the device and account ids in
        // deviceId and extra, and the flags in extraArg.
        this.mode = 1
        this.context = coreContext
        this.primary = registry
        this.config = cryptHandler
        this.deviceId = deviceId
        this.extra = accountId
        this.extraArg = flags
    }

    @Throws(IOException::class, JSONException::class)
    override fun call(): Any? {
        // Modes 0 to 3 are handled explicitly; any other value, including the 4 set by the second
        // constructor, runs the last branch.
        when (mode) {
            0 -> {
                val appContext = context as Context
                val executor = primary as ScheduledThreadPoolExecutor
                val app = config as AppInstance
                val provider = deviceId as ComponentProvider
                val messaging = extra as FirebaseMessaging
                val handle = extraArg as ComponentHandle
                var store: w_2? = null
                // One shared store per process, kept only weakly
                synchronized(w_2::class.java) {
                    // The weak reference may have been cleared by garbage collection. In that case
                    // a new store is built and the reference replaced, all under the class lock,
                    // so two callers cannot each create one.
                    val ref = w_2.c
                    store = if (ref != null) ref.get() else null
                    if (store == null) {
                        val preferences = appContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                        val created = w_2(preferences, executor)
                        // The queue is assigned under the new store's own lock before the store is
                        // published through w_2.c, so no caller can obtain the store without its
                        // queue.
                        synchronized(created) {
                            created.a = PreferenceQueues.create(preferences, executor)
                        }
                        w_2.c = WeakReference(created)
                        store = created
                    }
                }
                return y_2(app, store, ModuleRef(provider, messaging, handle), appContext, executor)
            }

            1 -> {
                val coreContext = context as CoreContext
                val registry = primary as SdkReference
                val cryptHandler = config as Decryptor
                val deviceIdValue = deviceId as String
                val accountId = extra as String
                val flags = extraArg as CoreFlags
                val state = coreContext.state
                val appContext = coreContext.context
                // Each store is created only while its field is null, so repeated calls neither
                // rebuild it nor register it twice with the callback manager's listeners.
                if (registry.sessionStore == null) {
                    val sessionStore = StoreFactory.createSessionStore(appContext, cryptHandler, deviceIdValue, accountId)
                    registry.sessionStore = sessionStore
                    flags.refresh()
                    @Suppress("UNCHECKED_CAST")
                    (state.callbackManager.listeners as MutableList<Any?>).add(sessionStore)
                }
                if (registry.profileWrapper == null) {
                    // The profile store's name is derived from the device id and the account id
                    // through StoreFactory.storeName.
                    val source =
                        StoreFactory.createSource(
                            appContext,
                            StoreFactory.storeName(2, deviceIdValue, accountId),
                        )
                    val wrapper = ProfileWrapper(source)
                    registry.profileWrapper = wrapper
                    @Suppress("UNCHECKED_CAST")
                    (state.callbackManager.listeners as MutableList<Any?>).add(wrapper)
                }
                // This mode returns null, while the other modes return Unit.
                return null
            }

            2 -> {
                val appContext = context as Context
                val modules = primary as CoreModules
                val instanceConfig = config as CleverTapInstanceConfig
                val deviceInfo = deviceId as DeviceInfo
                val flagsProvider = extra as FlagsProvider
                val callbacks = extraArg as CoreCallbacks
                val accountId = instanceConfig.accountId
                // Both log tags expand to the account id followed by ":async_deviceID".
                val tag = TextJoin.join(StringBuilder(), accountId, ":async_deviceID")
                Logger2.verbose(tag, "Initializing Feature Flags with device Id = " + deviceInfo.deviceId())
                // When instanceConfig.h is true, only an info line is logged, and this call leaves
                // modules.featureFlags untouched.
                if (instanceConfig.h) {
                    Logger2.info(accountId, "Feature Flag is not enabled for this instance")
                } else {
                    val currentDeviceId = deviceInfo.deviceId()
                    val storage = ConfigStorage(appContext, instanceConfig, 0)
                    modules.featureFlags = FeatureFlags(currentDeviceId, instanceConfig, flagsProvider, callbacks, storage)
                    Logger2.verbose(accountId + ":async_deviceID", "Feature Flags initialized")
                }
                return Unit
            }

            3 -> {
                val databaseManager = primary as DatabaseManager
                val appContext = context as Context
                val instanceConfig = config as CleverTapInstanceConfig
                val cryptHandler = deviceId as Decryptor
                val migrationParams = extra as MigrationParams
                val variables = extraArg as VariableStore
                val eventStore = databaseManager.eventStoreFor(appContext)
                val taggedHandler = TaggedHandler(appContext, instanceConfig, eventStore)
                val accountId = instanceConfig.accountId
                val configLevel = instanceConfig.w
                val logger = instanceConfig.logger
                val migrator = Holder(accountId, configLevel, logger, cryptHandler, migrationParams, taggedHandler, variables, eventStore)
                val prefsContext = migrationParams.context as Context
                val prefsAccountId = migrationParams.accountId as String
                // Both counters default to -1 when never stored, which the checks below use to
                // tell a first migration from a retry.
                val storedLevel = StorageHelper.getInt(prefsContext, prefsAccountId, "encryptionLevel", -1)
                var failureCount = StorageHelper.getInt(prefsContext, prefsAccountId, "encryptionMigrationFailureCount", -1)
                val inAppMigrated = StorageHelper.getBoolean(prefsContext, prefsAccountId, "ssInAppMigrated")
                // Because && binds tighter than ||, the count becomes 1 when in-app data is not
                // marked migrated, or when the levels differ and a count was stored. Example:
                // stored level 0, config level 1, a stored count of 0 and a true in-app flag give
                // 1, so migration runs. A count of -1 with a true flag stays -1 and counts as a
                // first migration.
                if (!inAppMigrated || storedLevel != configLevel && failureCount != -1) {
                    failureCount = 1
                }
                // Migration is skipped only when a stored count of 0 meets equal levels and a true
                // in-app flag; every other combination reaches the else branch.
                if (failureCount == 0) {
                    Logger2.verbose(
                        accountId,
                        "Migration not required: config-encryption-level " + configLevel + ", stored-encryption-level " + storedLevel,
                    )
                } else {
                    Logger2.verbose(
                        accountId,
                        MessageBuilder.start(
                            "Starting migration from encryption level ",
                            storedLevel,
                            " to ",
                            configLevel,
                            " with migrationFailureCount ",
                        ).append(failureCount).append(" and isSSInAppDataMigrated ").append(inAppMigrated).toString(),
                    )
                    val targetLevel = EncryptionLevels.fromValue(configLevel)
                    val sourceLevel = EncryptionLevels.fromValue(storedLevel)
                    // A count forced to 1 above never counts as a first migration, even if no
                    // count was stored.
                    val firstMigration = failureCount == -1

                    Logger2.verbose(accountId, "Migrating encryption level for cachedGUIDsKey prefs")
                    // The labeled block yields whether the cached GUIDs migrated, and returns true
                    // early when there is nothing to migrate.
                    val guidsMigrated = run guids@{
                        val cachedGuids: String
                        if (firstMigration) {
                            // Cached GUID keys are re-written with plain identifiers first
                            val rawGuids = StorageHelper.getString(appContext, instanceConfig.accountId, "cachedGUIDsKey", null)
                            // A missing or unparsable cache is treated as an empty JSON object.
                            var guidCache: JSONObject? =
                                if (rawGuids != null) {
                                    try {
                                        JSONObject(rawGuids)
                                    } catch (e: Throwable) {
                                        Logger2.verboseError(accountId, "Error reading guid cache: ", e)
                                        null
                                    }
                                } else {
                                    null
                                }
                            if (guidCache == null) {
                                guidCache = JSONObject()
                            }
                            val migratedGuids = JSONObject()
                            try {
                                val guidKeys = guidCache.keys()
                                while (guidKeys.hasNext()) {
                                    val guidKey = guidKeys.next()
                                    // Each key splits at its first underscore: "a_b_c" gives
                                    // identifier "a" and remainder "b_c", and only the remainder
                                    // is migrated, at DataType.NONE. A key without an underscore
                                    // makes parts[1] throw. The catch below turns that into a log
                                    // line, keeping the keys already rewritten and dropping the
                                    // rest.
                                    val parts = guidKey.split("_", limit = 2)
                                    val identifier = parts[0]
                                    val keyResult = migrator.migrate(DataType.NONE, parts[1])
                                    // Keys whose migration failed are left out of the rewritten
                                    // cache.
                                    if (keyResult.success) {
                                        migratedGuids.put(identifier + "_" + keyResult.data, guidCache.get(guidKey))
                                    }
                                }
                            } catch (th: Throwable) {
                                Logger2.verbose(accountId, "Error migrating format for cached GUIDs: Clearing and starting fresh " + th)
                            }
                            val length = migratedGuids.length()
                            // The count is stored even when it is zero. An empty result removes
                            // the stored cache and counts as success.
                            StorageHelper.putInt(appContext, accountId, "cachedGUIDsLengthKey", length)
                            if (length == 0) {
                                StorageHelper.remove(appContext, StorageHelper.storageKey(accountId, "cachedGUIDsKey"))
                                return@guids true
                            }
                            cachedGuids = migratedGuids.toString()
                        } else {
                            // On a retry, the stored string is migrated as it stands. If none is
                            // stored, there is nothing to do and the step succeeds.
                            cachedGuids = StorageHelper.getString(appContext, instanceConfig.accountId, "cachedGUIDsKey", null)
                                ?: return@guids true
                        }
                        // The whole cache string is migrated to the target level and written back
                        // whatever the outcome; only the success flag reports a failure.
                        val guidResult = migrator.migrate(targetLevel, cachedGuids)
                        val migratedData = guidResult.data
                        StorageHelper.putString(appContext, accountId, "cachedGUIDsKey", migratedData)
                        Logger2.verbose(
                            accountId,
                            "Cached GUIDs migrated with success = " + guidResult + ".migrationSuccessful = " + migratedData,
                        )
                        guidResult.success
                    }

                    Logger2.verbose(accountId, "Migrating encryption level for user profiles in DB")
                    var profilesMigrated = true
                    for (entry in taggedHandler.loadCampaignMap().entries) {
                        val key = entry.key as String
                        val profile = entry.value as JSONObject
                        try {
                            // Each PII key present in the profile is migrated, and its result is
                            // written into the profile even when the migration fails. A single
                            // failure clears profilesMigrated for the whole run.
                            for (piiKey in Constants.piiDBKeys) {
                                val storedValue = b_2.w(piiKey, profile)
                                if (storedValue != null) {
                                    // PII in the DB is never stored at full-data level
                                    val result = migrator.migrate(if (DataType.FULL_DATA == targetLevel) DataType.NONE else targetLevel, storedValue)
                                    profilesMigrated = profilesMigrated && result.success
                                    profile.put(piiKey, result.data)
                                }
                            }
                            Logger2.verbose(accountId, "DB migrated with success = " + profilesMigrated + " = " + profile)
                            // A non-negative return from storeUserProfile keeps the flag. A
                            // negative return, or any exception in this profile, falls through and
                            // marks profile migration failed.
                            if ((taggedHandler.second as EventStore).storeUserProfile(profile, accountId, key) > -1L) {
                                continue
                            }
                        } catch (e: Exception) {
                            Logger2.verbose(accountId, "Error migrating profile " + key + ": " + e)
                        }
                        profilesMigrated = false
                    }

                    Logger2.verbose(accountId, "Migrating encryption for InAppData")
                    val inAppKeys = listOf("inapp_notifs_cs", "inApp")
                    val dataDir = appContext.applicationInfo.dataDir
                    // Only shared-preference files accepted by PrefsFileFilter are scanned. A
                    // missing directory makes listFiles return null, and the step then counts as
                    // successful.
                    val files = File(dataDir, "shared_prefs").listFiles(PrefsFileFilter(taggedHandler, 1))
                    var inAppDataMigrated: Boolean
                    if (files != null) {
                        val preferencesList = ArrayList<SharedPreferences>(files.size)
                        for (file in files) {
                            var name = file.name
                            val dotIndex = name.lastIndexOf(".")
                            // File names lose their extension to become preference names; for
                            // example, "abc.xml" becomes "abc".
                            if (dotIndex != -1) {
                                name = name.substring(0, dotIndex)
                            }
                            preferencesList.add(appContext.getSharedPreferences(name, Context.MODE_PRIVATE))
                        }
                        inAppDataMigrated = true
                        for (preferences in preferencesList) {
                            for (inAppKey in inAppKeys) {
                                val inAppData = preferences.getString(inAppKey, null)
                                if (inAppData != null) {
                                    val result = migrator.migrate(targetLevel, inAppData)
                                    inAppDataMigrated = inAppDataMigrated && result.success
                                    // Each rewritten value is saved with apply, which persists
                                    // asynchronously, so a failed disk write does not affect
                                    // inAppDataMigrated.
                                    val editor = preferences.edit()
                                    editor.putString(inAppKey, result.data)
                                    editor.apply()
                                }
                            }
                        }
                    } else {
                        inAppDataMigrated = true
                    }

                    val fullData = DataType.FULL_DATA
                    // When either side of the move is FULL_DATA, variable data is read and written
                    // back through the store. Then per-profile metadata and the two event tables
                    // are cleared.
                    if (fullData == sourceLevel || fullData == targetLevel) {
                        val store = migrator.variableStore
                        val variableData = store.readRaw()
                        if (variableData != null) {
                            store.writeRaw(variableData)
                        } else {
                            Logger2.debug("Skipping variable migration as there is no data")
                        }
                        // The profile map is loaded again after the profile loop, and all ids are
                        // collected before any metadata is cleared.
                        val profiles = taggedHandler.loadCampaignMap()
                        val profileIds = ArrayList<String>(profiles.size)
                        for (entry in profiles.entries) {
                            profileIds.add(entry.key as String)
                        }
                        for (profileId in profileIds) {
                            eventStore.clearMetadata(eventStore.metadataFor(profileId))
                        }
                        eventStore.clearTable(EventGroup.EVENTS)
                        eventStore.clearTable(EventGroup.PROFILE_EVENTS)
                    }

                    // The encryption level is recorded only when all three steps succeeded, but
                    // the in-app flag always receives the outcome. After a failed run, the next
                    // call reads that flag as false, forces the count to 1 and migrates again.
                    val migrationSuccess = guidsMigrated && profilesMigrated && inAppDataMigrated
                    if (migrationSuccess) {
                        StorageHelper.putInt(prefsContext, prefsAccountId, "encryptionLevel", configLevel)
                    }
                    StorageHelper.putBoolean(prefsContext, prefsAccountId, "ssInAppMigrated", migrationSuccess)
                    migrationParams.updateMigrationState(migrationSuccess)
                }
                return Unit
            }

            else -> {
                val controllerRef = primary as ControllerRef
                val databaseManager = config as DatabaseManager
                val appContext = context as Context
                val cryptHandler = deviceId as Decryptor
                val instanceConfig = extra as CleverTapInstanceConfig
                val deviceIdValue = extraArg as String
                // The controller's handler is replaced on every call with an ActionDispatch. It is
                // built on the event store's database, the decryptor, the config's logger and the
                // given device id.
                val resultHolder = controllerRef.controller as ResultHolder
                val database = databaseManager.eventStoreFor(appContext).database()
                val logger = instanceConfig.logger
                resultHolder.handler = ActionDispatch(database, cryptHandler, logger, deviceIdValue)
                return Unit
            }
        }
    }
}
