/*
 * Keeps delivery receipts that are waiting to be sent in app-private SharedPreferences, as one
 * JSON object keyed by sender, recipient and server id. Each public method holds a lock shared by
 * all instances, reads the whole object and, when it changes anything, writes it back with a
 * synchronous commit whose result it returns. Callers add receipts, list a user's receipts with
 * forUser, and remove them one at a time or clear them all.
 */
package com.drarotor.app.push

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

class PendingDeliveryReceiptStore(context: Context) {
    data class Receipt(
        val serverId: Int,
        val fromUserId: Int,
        val toUserId: Int,
    )

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun add(receipt: Receipt): Boolean = synchronized(lock) {
        /**
         * Non-positive ids are refused without touching storage; an equal key overwrites, so
         * adding the same receipt twice never duplicates it.
         */
        if (receipt.serverId <= 0 || receipt.fromUserId <= 0 || receipt.toUserId <= 0) return false
        val pending = read()
        pending.put(key(receipt), JSONObject().apply {
            put("serverId", receipt.serverId)
            put("fromUserId", receipt.fromUserId)
            put("toUserId", receipt.toUserId)
        })
        return prefs.edit().putString(PENDING_KEY, pending.toString()).commit()
    }

    fun clear(): Boolean = synchronized(lock) {
        return prefs.edit().remove(PENDING_KEY).commit()
    }

    fun forUser(userId: Int): List<Receipt> = synchronized(lock) {
        val pending = read()
        return pending.keys().asSequence().mapNotNull { key ->
            val value = pending.optJSONObject(key) ?: return@mapNotNull null
            Receipt(
                serverId = value.optInt("serverId"),
                fromUserId = value.optInt("fromUserId"),
                toUserId = value.optInt("toUserId"),
            ).takeIf { it.serverId > 0 && it.fromUserId == userId && it.toUserId > 0 }
        }.toList()
    }

    fun hasPending(): Boolean = synchronized(lock) {
        return read().length() > 0
    }

    fun remove(receipt: Receipt): Boolean = synchronized(lock) {
        val pending = read()
        pending.remove(key(receipt))
        return prefs.edit().putString(PENDING_KEY, pending.toString()).commit()
    }

    /**
     * e.g. from 7 to 9 with server id 120 gives "7|9|120".
     */
    private fun key(receipt: Receipt): String = "${receipt.fromUserId}|${receipt.toUserId}|${receipt.serverId}"

    private fun read(): JSONObject {
        return try {
            JSONObject(prefs.getString(PENDING_KEY, "{}") ?: "{}")
        } catch (_: Exception) {
            JSONObject()
        }
    }

    companion object {
        private const val PREFS_NAME = "native_chat_delivery_receipts"
        private const val PENDING_KEY = "pending"
        /**
         * Held in the companion so that separate store instances still serialize on one lock.
         */
        private val lock = Any()
    }
}
