/*
 * Holds the state of a single authentication transaction as a module-internal data class.
 */
package com.prirador.v2.android.sdk.network.model

/**
 * Most fields are required, but snaError, error, deliveredAt and stopPolling default to null when
 * they are omitted.
 */
internal data class AuthDetail(
    val asId: String,
    val channel: String?,
    val communicationDelivered: Boolean,
    val isCrossDevice: Boolean?,
    val status: String,
    val token: String,
    val uiId: String,
    val user: User,
    val webauthnRegistered: Boolean,
    val communicationMode: String?,
    val errorDetails: String?,
    val snaError: TransactionError? = null,
    val error: TransactionError? = null,
    val deliveredAt: Long? = null,
    val stopPolling: Boolean? = null
)
