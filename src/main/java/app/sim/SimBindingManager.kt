/*
 * Ties the app to a SIM card and device. saveBinding stores the ANDROID_ID, the SIM slot and the
 * subscription id as JSON in a keystore-backed preference store. checkBindingStatus returns true
 * only if the ANDROID_ID still matches and the subscription now in the saved slot has the saved
 * id. The store is created lazily, once, under a mutex, and every public call goes through
 * initClient first. Failures are logged only when PriradorSdk.isDebug is set, and are turned into
 * false or a cleared binding.
 */
package app.sim

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.util.Log
import api.request.KeystorePreferenceStore
import api.request.PreferenceStore
import app.prirador.auth.PriradorSdk
import com.google.gson.reflect.TypeToken
import device.DeviceJson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SimBindingManager {

    /**
     * This stays null for good if construction failed, because initialized is still set and
     * creation is never retried.
     */
    private var client: KeystorePreferenceStore? = null
    private val mutex = Mutex()
    @Volatile
    private var initialized = false

    /**
     * Maps an active subscription id to its slot index, returning -1 when the subscription is not
     * active or the lookup throws.
     */
    private fun getSimSlotIndex(subId: Int, context: Context): Int {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val subManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

            val subInfo = subManager.getActiveSubscriptionInfo(subId)
            subInfo?.simSlotIndex ?: -1
        } catch (ex : Exception) {
            @Suppress("MaxLineLength")
            if (PriradorSdk.isDebug) Log.e(
                "PriradorV2",
                "PRIRADOR EXCEPTION: " + ex.message,
                ex
            )
            -1
        }
    }

    /**
     * Returns the id of the first active subscription in the given slot, or null when the list is
     * null, no entry matches, or the lookup throws.
     */
    private fun getSubscriptionId(simSlotIndex: Int, context: Context): Int? {
        @Suppress("TooGenericExceptionCaught")
        return try {

            val subManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

            @Suppress("MissingPermission")
            subManager.activeSubscriptionInfoList?.firstOrNull {
                it.simSlotIndex == simSlotIndex
            }?.subscriptionId

        } catch (ex : java.lang.Exception) {
            @Suppress("MaxLineLength")
            if (PriradorSdk.isDebug) Log.e(
                "PriradorV2",
                "PRIRADOR EXCEPTION: " + ex.message,
                ex
            )
            null
        }
    }

    /**
     * Returns false in each of these cases: no store, nothing saved, the permission is missing,
     * the slot is now empty, or any exception occurs.
     */
    suspend fun checkBindingStatus(context: Context): Boolean {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val store = initClient(context) ?: return false

            val stored = store.getValue("prirador_sim_binding")

            if (stored.isEmpty()) {
                return false
            }

            // ✅ Runtime permission check
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Unlike saveBinding, a missing permission here leaves the stored binding
                // untouched.
                return false
            }

            val savedData = DeviceJson.gson.fromJson<SimBindingData>(
                stored,
                object : TypeToken<SimBindingData>() {}.type
            )

            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // Suppose slot 0 and subscription 3 were saved. If the slot is now empty, the lookup
            // gives null and the result is false; if it now holds subscription 5, then 5 differs
            // from 3 and the result is false.
            val currentSubId = getSubscriptionId(savedData.simSlotIndex, context)
                ?: return false

            savedData.androidId == androidId &&
                    savedData.subscriptionId == currentSubId

        } catch (ex: Exception) {
            if (PriradorSdk.isDebug) {
                Log.e(
                    "PriradorV2",
                    "PRIRADOR EXCEPTION: " + ex.message,
                    ex
                )
            }
            // Exceptions here include a JSON parse failure on the stored string.
            false
        }
    }

    /**
     * Creates the store if it does not exist yet, then clears the saved binding.
     */
    suspend fun releaseClient(context: Context) {
        initClient(context)?.clearSimBinding()
    }

    private suspend fun initClient(context: Context): PreferenceStore? {
        // This fast path reads the volatile flag without taking the lock; the check is repeated
        // inside the lock so that concurrent first callers construct only one store.
        if (initialized) {
            return client
        }

        return mutex.withLock {
            if (!initialized) {
                @Suppress("TooGenericExceptionCaught")
                client = try {
                    KeystorePreferenceStore(context)
                }catch (ex: Exception){
                    null
                }

                // The flag is written after client is assigned, so a reader that sees true through
                // the volatile read also sees that assignment.
                initialized = true
            }

            client
        }
    }

    suspend fun saveBinding(context: Context, subscriptionId: Int) {
        val store = initClient(context) ?: return
        @Suppress("TooGenericExceptionCaught")
        try {
            // ✅ Runtime permission check
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Clearing the binding here makes any later checkBindingStatus return false
                // instead of trusting old data.
                store.clearSimBinding()
                return
            }

            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            val simSlotIndex = getSimSlotIndex(subscriptionId, context)
            // A result of -1 means the subscription is not active or the lookup failed, so no
            // binding is kept.
            if (simSlotIndex == -1) {
                store.clearSimBinding()
                return
            }

            val binding = SimBindingData(
                androidId = androidId,
                simSlotIndex = simSlotIndex,
                subscriptionId = subscriptionId
            )

            val json = DeviceJson.gson.toJson(
                binding,
                object : TypeToken<SimBindingData>() {}.type
            )

            store.putValue("prirador_sim_binding", json)

        } catch (ex: Exception) {
            if (PriradorSdk.isDebug) {
                Log.e(
                    "PriradorV2",
                    "PRIRADOR EXCEPTION: " + ex.message,
                    ex
                )
            }

            // Any failure while saving also removes an earlier binding.
            store.clearSimBinding()
        }
    }
}
