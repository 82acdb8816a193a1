/*
 * Gson type token that supplies SimBindingData as a reflected Type.
 */
package com.prirador.v2.android.sdk.simbinding

import com.google.gson.reflect.TypeToken
import app.sim.SimBindingData

internal class SaveBindingTypeToken : TypeToken<SimBindingData>()
