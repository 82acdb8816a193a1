/*
 * Subclassing Gson's TypeToken captures SessionInfo as a runtime Type for Gson.
 */
package com.prirador.v2.android.sdk.session

import com.google.gson.reflect.TypeToken
import session.SessionInfo

internal class GetSavedSessionTypeToken : TypeToken<SessionInfo>()
