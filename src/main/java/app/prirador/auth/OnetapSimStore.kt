package app.prirador.auth

import android.content.Context
import android.telephony.SubscriptionManager
import kotlinx.coroutines.coroutineScope

/** The SIM a login was verified on: bound to a subscription, or released. */
object OnetapSimStore {
    suspend fun clear(context: Context) = coroutineScope { ContextCollector(context)(this) }

    suspend fun save(context: Context, subscriptionId: Int) = coroutineScope { SlotDeviceLoader(context, subscriptionId)(this) }

    suspend fun saveDefault(context: Context) = save(context, SubscriptionManager.getDefaultDataSubscriptionId())
}
