/*
 * Bundles a numeric task id with two untyped values into one Callable, and call() switches on that
 * id to run one of fifteen numbered jobs or a default job. The jobs include reading a boolean from
 * a database query, deleting an inbox row, reading or caching a user agent, configuring
 * WebSettings, resolving a login to a profile, reading profile and consent data, storing
 * product-config defaults, deleting a settings file, storing or discarding push data, processing
 * an intent and showing a toast. Each branch casts argument and target to the types it expects, so
 * a caller must pair a kind with matching objects or call() throws ClassCastException. finalize()
 * also reads kind, and releases the query handle when kind is 1.
 */
package app.task;

import app.continuation.TransactionStatusContinuation;

import app.dispatch3.JsonMerger;

import app.core.DatabaseHolder;
import app.core.ComponentHolder;

import app.inbox.SwitchCallable;

import app.ads.AdsLog;
import app.ads.SafeHandler;
import app.ads.PollOutcome;

import app.profile.diff.ProfileHolder;
import app.profile.diff.ProfileManager;
import app.profile.diff.ProfileRecord;
import app.profile.diff.ConsentType;
import app.profile.diff.ConsentSettings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase_Impl;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.google.android.gms.internal.ads.k9_2;
import com.google.android.gms.internal.ads.o9_2;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzr;
import com.google.firebase.messaging.t_2;

import app.query.ResourceHandle;

import app.render.PushRenderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import app.identity.ProfileUpdater;
import app.identity.SessionIdentity;

import app.login.LoginContext;
import app.login.ProfileResolver;

import app.signals.ClickSignalSource;

import app.push.PushNotificationData;

import app.messages.InboxHolder;

import app.executor.TaskManager;
import app.executor.ThreadHolder;

import app.database.DatabaseQuery;

import app.productconfig.DefaultsHolder;

import app.storage.FileStore;
import app.storage.StorageMode;

import app.identifiers.IdentitySource;

import app.common.Preconditions;

import app.events2.EventStore;
import app.events2.EventTable;

import app.stores.UserStore;
import app.stores.PendingStore;
import app.stores.PushMessageStore;

import app.analytics.Analytics;

import app.logging.Logger2;

/** Runs one of several background tasks, selected by {@link #kind}. */
public final class MultiTaskCallable implements Callable {

    /**
     * Selects the branch in call(); values 0 to 14 have their own case, and any other value runs
     * the default branch, which delegates to a wrapped Callable.
     */
    public final int kind;

    /**
     * Input whose type depends on kind, for example a ResourceHandle for kind 1, a message id
     * String for kind 2 or a Callable for the default branch.
     */
    public final Object argument;

    /**
     * Object the task acts on, also typed by kind, for example a Context, a holder object or a
     * ThreadHolder that receives the running thread's id.
     */
    public final Object target;

    public MultiTaskCallable(int kind, Object argument, Object target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    // Same as the three-argument form, but takes the target before the argument.
    public MultiTaskCallable(int kind, Object target, Object argument, boolean targetFirst) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always builds a kind 8 task, which reads an app instance id only when consent allows it.
     */
    public MultiTaskCallable(ProfileManager profileManager, zzr appRequest) {
        this.kind = 8;
        this.argument = appRequest;
        // Fails fast with NullPointerException before any field is set, so a kind 8 task never
        // holds a null manager.
        Objects.requireNonNull(profileManager);
        this.target = profileManager;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // Any exception thrown inside a branch that does not catch it propagates to whoever runs
        // this Callable, for example an executor's Future.
        switch (this.kind) {
            case 0:
                // Delegates entirely, so the result and any exception come from load on the
                // SdkConstants instance.
                return ((SdkConstants) this.argument).load((Context) this.target);
            case 1:
                // Runs the query held in argument against the database in target; the cursor it
                // returns is owned here and must be closed.
                Cursor cursorQuery = DatabaseQuery.query((WorkDatabase_Impl) ((DatabaseHolder) this.target).database, (ResourceHandle) this.argument, false);
                try {
                    Boolean boolValueOf = Boolean.FALSE;
                    // With no rows the result stays FALSE; otherwise the first column of the first
                    // row decides, so 0 gives FALSE and, for example, 1 or 5 gives TRUE.
                    if (cursorQuery.moveToFirst()) {
                        boolValueOf = Boolean.valueOf(cursorQuery.getInt(0) != 0);
                    }
                    return boolValueOf;
                } finally {
                    // The finally block closes the cursor even when getInt throws, so no cursor
                    // leaks on a bad column.
                    cursorQuery.close();
                }
            case 2:
                InboxHolder inboxHolder = (InboxHolder) this.target;
                EventStore eventStore = (EventStore) inboxHolder.store;
                String messageId = (String) this.argument;
                String messageUser = (String) inboxHolder.user;
                // Locking the shared EventStore keeps this delete from interleaving with other
                // code that synchronizes on the same store.
                synchronized (eventStore) {
                    // A null id or user skips the delete, and the task quietly returns null.
                    if (messageId != null && messageUser != null) {
                        UserStore userStore = eventStore.getUserStore();
                        // Acts as a null check: a null userStore throws NullPointerException here,
                        // before the database is touched.
                        userStore.getClass();
                        EventTable eventTable = EventTable.EVENTS;
                        try {
                            // Only the row matching both the id and the user is removed, so
                            // another user's copy of the same message id stays.
                            userStore.helper.getWritableDatabase().delete("inboxMessages", "_id = ? AND messageUser = ?", new String[]{messageId, messageUser});
                        } catch (SQLiteException e) {
                            // A database error is logged and swallowed, so the caller still gets
                            // null rather than an exception.
                            Logger2.warn("Error removing stale records from inboxMessages", e);
                        }
                    }
                }
                return null;
            case 3:
                Context gmsContext = (Context) this.target;
                Context localContext = (Context) this.argument;
                SharedPreferences sharedPreferences;
                int i;
                // Choosing which context's preferences to read also sets i, which later decides
                // whether a freshly read user agent is written back.
                if (gmsContext != null) {
                    AdsLog.logVerbose("Attempting to read user agent from Google Play Services.");
                    sharedPreferences = gmsContext.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE);
                    i = 0;
                } else {
                    AdsLog.logVerbose("Attempting to read user agent from local cache.");
                    sharedPreferences = localContext.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE);
                    i = 1;
                }
                // A missing key and a stored empty string are both treated as no cached value.
                String userAgent = sharedPreferences.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    AdsLog.logVerbose("Reading user agent from WebSettings");
                    userAgent = WebSettings.getDefaultUserAgent(localContext);
                    // The value from WebSettings is persisted only on the local-cache path (i ==
                    // 1). On the first path it is read from that context's preferences but never
                    // written back. localContext must be non-null in both paths, because
                    // getDefaultUserAgent always uses it.
                    if (i != 0) {
                        sharedPreferences.edit().putString("user_agent", userAgent).apply();
                        AdsLog.logVerbose("Persisting user agent.");
                    }
                }
                return userAgent;
            case 4:
                // The handler is read from PollOutcome, but none of the settings below depend on
                // it.
                SafeHandler safeHandler = PollOutcome.handler;
                // Points the WebView database at the app's own database path for the given name,
                // which setDatabasePath then uses.
                String absolutePath = ((Context) this.target).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
                WebSettings webSettings = (WebSettings) this.argument;
                webSettings.setDatabasePath(absolutePath);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                k9_2 textZoomFlag = o9_2.n1;
                // Text zoom is pinned to 100 only when this config flag is true; otherwise the
                // WebView keeps its existing text zoom.
                if (((Boolean) JsonMerger.config.flags.get(textZoomFlag)).booleanValue()) {
                    webSettings.setTextZoom(100);
                }
                webSettings.setAllowContentAccess(false);
                // Always returns TRUE once the settings are applied; a failure would surface as an
                // exception instead.
                return Boolean.TRUE;
            case 5:
                LoginContext loginContext = (LoginContext) this.target;
                HashMap map = (HashMap) this.argument;
                // All collaborators come from the LoginContext, and loginContext.guid is written
                // below, so this task changes that shared context.
                ProfileUpdater profileUpdater = (ProfileUpdater) loginContext.profileUpdater;
                ComponentHolder componentHolder = (ComponentHolder) loginContext.components;
                SessionIdentity sessionIdentity = (SessionIdentity) loginContext.identity;
                CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) loginContext.config;
                try {
                    String deviceId = sessionIdentity.getDeviceId();
                    // Without a device id the login is dropped and nothing is pushed or queued.
                    if (deviceId == null) {
                        return null;
                    }
                    ProfileResolver profileResolverCreate = android.support.v4.media.session.b_2.v((Context) loginContext.context, cleverTapInstanceConfig, (IdentitySource) loginContext.identitySource);
                    boolean identifierFound = false;
                    // Scans the profile map for identifier keys and tries to resolve each to a
                    // cached GUID, stopping at the first hit.
                    for (String key : (Set<String>) map.keySet()) {
                        Object value = map.get(key);
                        if (!profileResolverCreate.isIdentifierKey(key)) {
                            continue;
                        }
                        try {
                            // A non-primitive identifier value, such as a nested Map, aborts the
                            // whole login, not just that key.
                            if (!(value instanceof Number) && !(value instanceof String) && !(value instanceof Boolean)) {
                                Logger2 logger = cleverTapInstanceConfig.c();
                                String accountId = cleverTapInstanceConfig.a;
                                StringBuilder sb = new StringBuilder();
                                sb.append("onUserLogin: Aborting the operation. Non-primitive value for the identifier key = ");
                                sb.append(key);
                                logger.getClass();
                                Logger2.debug(accountId, sb.toString());
                                return null;
                            }
                            String strValueOf = value.toString();
                            // An empty identifier value is skipped and does not count as an
                            // identifier found.
                            if (strValueOf.isEmpty()) {
                                continue;
                            }
                            try {
                                loginContext.guid = componentHolder.getGuidForIdentifier(key, strValueOf);
                                if (loginContext.guid != null) {
                                    identifierFound = true;
                                    break;
                                }
                            } catch (Throwable unused) {
                            }
                        } catch (Throwable unused2) {
                            // Any other failure for this key skips it without marking anything
                            // found.
                            continue;
                        }
                        // Reached when an identifier had a non-empty value but its lookup returned
                        // null or threw, so it counts as found even without a GUID.
                        identifierFound = true;
                    }
                    String currentDeviceId = sessionIdentity.getDeviceId();
                    // The anonymity check runs only when the current device id is null or lacks
                    // the "__i" prefix; ids with that prefix go straight to the GUID comparison.
                    if (currentDeviceId == null || !currentDeviceId.startsWith("__i")) {
                        boolean isAnonymousDevice = true;
                        if (identifierFound) {
                            // A device counts as anonymous only when no GUIDs are cached. With no
                            // identifier found at all, isAnonymousDevice stays true and the map is pushed onto
                            // the current profile.
                            isAnonymousDevice = componentHolder.getCachedGuidsSize() == 0;
                            ((CleverTapInstanceConfig) componentHolder.primary).e("ON_USER_LOGIN", "isAnonymousDevice:[" + isAnonymousDevice + "]");
                        }
                        if (isAnonymousDevice) {
                            Logger2 logger = cleverTapInstanceConfig.c();
                            String accountId = cleverTapInstanceConfig.a;
                            logger.getClass();
                            Logger2.debug(accountId, "onUserLogin: no identifier provided or device is anonymous, pushing on current user profile");
                            profileUpdater.push(map);
                            return null;
                        }
                    }
                    String guid = (String) loginContext.guid;
                    // A GUID that differs from the device id read at the start, or no GUID at all,
                    // means a profile switch, so the map is handed to a queued "resetProfile" task
                    // instead of pushed now.
                    if (guid == null || !guid.equals(deviceId)) {
                        Logger2 logger = cleverTapInstanceConfig.c();
                        String accountId = cleverTapInstanceConfig.a;
                        StringBuilder sb = new StringBuilder();
                        sb.append("onUserLogin: queuing reset profile for ");
                        sb.append(map);
                        sb.append(" with Cached GUID ");
                        String cachedGuid = (String) loginContext.guid;
                        sb.append(cachedGuid == null ? "NULL" : cachedGuid);
                        logger.getClass();
                        Logger2.verbose(accountId, sb.toString());
                        // SwitchCallable gets the same context, map and GUID; the switch happens
                        // later on the instance's queue, not on this thread.
                        TaskManager.getInstance(cleverTapInstanceConfig).getQueue().submit("resetProfile", new SwitchCallable(loginContext, map, (String) loginContext.guid, 1));
                        return null;
                    }
                    Logger2 logger = cleverTapInstanceConfig.c();
                    String accountId = cleverTapInstanceConfig.a;
                    StringBuilder sb = new StringBuilder();
                    sb.append("onUserLogin: ");
                    sb.append(map);
                    sb.append(" maps to current device id ");
                    sb.append(deviceId);
                    sb.append(" pushing on current profile");
                    logger.getClass();
                    Logger2.debug(accountId, sb.toString());
                    // Reached only when the cached GUID equals the device id, so the map updates
                    // the current profile directly.
                    profileUpdater.push(map);
                    return null;
                } catch (Throwable th) {
                    Logger2 logger = cleverTapInstanceConfig.c();
                    String accountId = cleverTapInstanceConfig.a;
                    logger.getClass();
                    Logger2.error(accountId, "onUserLogin failed", th);
                    return null;
                }
            case 6:
                ProfileHolder profileHolder = (ProfileHolder) this.target;
                // ensureReady runs before the store is read, and requireInitialized then checks
                // the store before lookup uses it.
                profileHolder.manager.ensureReady();
                ProfileRecord profileRecord = profileHolder.manager.store;
                ProfileManager.requireInitialized(profileRecord);
                return profileRecord.lookup((String) this.argument);
            case 7:
                ProfileHolder profileHolder2 = (ProfileHolder) this.target;
                profileHolder2.manager.ensureReady();
                // Reads the bundle for the request's app field and wraps it in a zzao as the
                // result.
                return new zzao(profileHolder2.manager.loadBundle(((zzr) this.argument).a));
            case 8:
                zzr appRequest = (zzr) this.argument;
                String appId = appRequest.a;
                // An empty app id fails here, before any consent data is read.
                Preconditions.checkNotEmpty(appId);
                ProfileManager profileManager = (ProfileManager) this.target;
                ConsentSettings consentSettings = profileManager.getConsentSettings(appId);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                // Both the stored consent for the app and the consent carried on the request must
                // grant ANALYTICS_STORAGE; if either denies it, the id is withheld.
                if (consentSettings.isGranted(consentType) && ConsentSettings.parse(100, appRequest.s).isGranted(consentType)) {
                    return profileManager.resolveApp(appRequest).getAppInstanceId();
                }
                profileManager.getLog().channel.log("Analytics storage consent denied. Returning null app instance id");
                return null;
            case 9:
                // Locks this callable itself, so only calls on the same instance are serialized;
                // other tasks writing the same defaults map are not blocked.
                synchronized (this) {
                    // An empty map skips the loop but still logs the completed message below.
                    if (!((HashMap) this.argument).isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.argument).entrySet()) {
                            if (entry != null) {
                                String key = (String) entry.getKey();
                                Object value = entry.getValue();
                                try {
                                    if (!TextUtils.isEmpty(key)) {
                                        // Only non-empty keys with String, Number or Boolean
                                        // values are stored, each as text: 3 becomes "3", true
                                        // becomes "true"; values of other types are skipped
                                        // without logging.
                                        if ((value instanceof String) || (value instanceof Number) || (value instanceof Boolean)) {
                                            ((Map) ((DefaultsHolder) this.target).defaults).put(key, String.valueOf(value));
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure on one key is logged with that key, and the loop
                                    // moves on to the next entry.
                                    Logger2 logger = ((CleverTapInstanceConfig) ((DefaultsHolder) this.target).config).c();
                                    String accountId = Analytics.getAccountId((CleverTapInstanceConfig) ((DefaultsHolder) this.target).config);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("Product Config: setDefaults Failed for Key: ");
                                    sb.append(key);
                                    logger.getClass();
                                    Logger2.error(accountId, sb.toString(), e);
                                }
                            }
                        }
                    }
                    // Logs the whole defaults map after the loop, including entries that were
                    // already there before this call.
                    Logger2 logger = ((CleverTapInstanceConfig) ((DefaultsHolder) this.target).config).c();
                    String accountId = Analytics.getAccountId((CleverTapInstanceConfig) ((DefaultsHolder) this.target).config);
                    StringBuilder sb = new StringBuilder();
                    sb.append("Product Config: setDefaults Completed with: ");
                    sb.append((Map) ((DefaultsHolder) this.target).defaults);
                    logger.getClass();
                    Logger2.verbose(accountId, sb.toString());
                }
                return null;
            case 10:
                synchronized (this) {
                    try {
                        t_2 productConfigSource = (t_2) this.target;
                        // Builds the folder name from two fields of the target; values X and Y
                        // give "Product_Config_X_Y/config_settings.json" below.
                        StringBuilder sb6 = new StringBuilder("Product_Config_");
                        sb6.append(((CleverTapInstanceConfig) productConfigSource.c).a);
                        sb6.append("_");
                        sb6.append((String) productConfigSource.b);
                        String settingsDir = sb6.toString();
                        StringBuilder sb7 = new StringBuilder();
                        sb7.append(settingsDir);
                        sb7.append("/config_settings.json");
                        String settingsPath = sb7.toString();
                        ((FileStore) this.argument).deleteFile(settingsPath);
                        Logger2 logger = ((CleverTapInstanceConfig) ((t_2) this.target).c).c();
                        String accountId = Analytics.getAccountId((CleverTapInstanceConfig) ((t_2) this.target).c);
                        StringBuilder sb = new StringBuilder();
                        sb.append("Deleted settings file");
                        sb.append(settingsPath);
                        logger.getClass();
                        Logger2.verbose(accountId, sb.toString());
                    } catch (Exception e) {
                        Logger2 logger = ((CleverTapInstanceConfig) ((t_2) this.target).c).c();
                        String accountId = Analytics.getAccountId((CleverTapInstanceConfig) ((t_2) this.target).c);
                        logger.getClass();
                        Logger2.error(accountId, "Error while resetting settings", e);
                    }
                }
                return null;
            case 11:
                // Delegates directly; target is the String passed to getClickSignals.
                return ((ClickSignalSource) this.argument).getClickSignals((String) this.target);
            case 12:
                PushNotificationData pushNotificationData = (PushNotificationData) this.target;
                Bundle bundle = (Bundle) this.argument;
                // An empty or missing "nm" value takes the non-render path, which clears pending
                // data instead of storing the push.
                String strMsg = bundle.getString("nm");
                if ((strMsg == null ? "" : strMsg).isEmpty()) {
                    CleverTapInstanceConfig pushConfig = (CleverTapInstanceConfig) pushNotificationData.config;
                    Context context = (Context) pushNotificationData.context;
                    Logger2 logger = pushConfig.c();
                    String accountId = ((CleverTapInstanceConfig) pushNotificationData.config).a;
                    logger.getClass();
                    Logger2.verbose(accountId, "Push notification message is empty, not rendering");
                    // Clearing happens while holding the event store's lock, so it does not
                    // interleave with other writers to that store.
                    EventStore eventStoreOpenEventStore = ((TransactionStatusContinuation) pushNotificationData.storeProvider).openEventStore(context);
                    synchronized (eventStoreOpenEventStore) {
                        ((PendingStore) eventStoreOpenEventStore.sessionStore.getValue()).clear();
                    }
                    String string5 = bundle.getString("pf", "");
                    if (!TextUtils.isEmpty(string5)) {
                        // A non-empty "pf" value must be a decimal integer; otherwise
                        // Integer.parseInt throws NumberFormatException and the exception leaves
                        // call().
                        pushNotificationData.showNotification(Integer.parseInt(string5), context);
                    }
                } else {
                    String pushId = bundle.getString("wzrk_pid");
                    String ttl = bundle.getString("wzrk_ttl");
                    StorageMode storageMode = (StorageMode) pushNotificationData.clock;
                    CleverTapInstanceConfig pushConfig2 = (CleverTapInstanceConfig) pushNotificationData.config;
                    // Default expiry used when the bundle carries no ttl.
                    long jNow = storageMode.now() + 345600L;
                    if (ttl != null) {
                        // A ttl in the bundle replaces that sum as-is, so a bundle ttl of "5000"
                        // is stored as 5000, not as now plus 5000; a non-numeric ttl throws
                        // NumberFormatException.
                        jNow = Long.parseLong(ttl);
                    }
                    // Without a push id nothing is stored; only an info line is logged.
                    if (pushId != null) {
                        Logger2 logger = pushConfig2.c();
                        String message = "Storing Push Notification..." + pushId + " - with ttl - " + ttl;
                        logger.getClass();
                        Logger2.info(message);
                        EventStore eventStoreOpenEventStore2 = ((TransactionStatusContinuation) pushNotificationData.storeProvider).openEventStore((Context) pushNotificationData.context);
                        synchronized (eventStoreOpenEventStore2) {
                            ((PushMessageStore) eventStoreOpenEventStore2.settingsStore.getValue()).store(jNow, pushId);
                        }
                    } else {
                        pushConfig2.c().getClass();
                        Logger2.info("Will not save Push Notification in DB due to invalid id, processCustomPushNotification");
                    }
                }
                return null;
            case 13:
                Context context4 = (Context) this.target;
                try {
                    // The intent is processed first and the queue flushed after, so the flush
                    // covers whatever processing queued.
                    Analytics.processIntent(context4, (Intent) this.argument);
                    Analytics.flushQueue(context4);
                } catch (Throwable th3) {
                    th3.getLocalizedMessage();
                    int i5 = PushRenderer.level;
                }
                return null;
            case 14:
                String text = (String) this.argument;
                if (!TextUtils.isEmpty(text)) {
                    // Empty or null text shows nothing.
                    Toast.makeText((Context) this.target, text, Toast.LENGTH_SHORT).show();
                }
                return null;
            default:
                ((ThreadHolder) this.target).threadId = Thread.currentThread().getId();
                // The wrapped Callable's result is returned as-is and its exceptions propagate
                // unchanged.
                return ((Callable) this.argument).call();
        }
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Every kind except 1 takes the normal finalize path; kind 1 releases the query handle
        // instead and does not call super.finalize().
        if (this.kind != 1) {
            super.finalize();
        } else {
            ((ResourceHandle) this.argument).release();
        }
    }
}
