/*
 * Holds a user's uid string, the model's only field.
 */
package com.prirador.v2.android.sdk.network.model

data class User(val uid: String)
