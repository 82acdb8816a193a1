/*
 * Gson type token that supplies SessionInfo as a reflected Type.
 */
package com.prirador.v2.android.sdk.session

import com.google.gson.reflect.TypeToken
import session.SessionInfo

internal class SaveSessionTypeToken : TypeToken<SessionInfo>()
