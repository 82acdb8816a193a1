/*
 * Subclassing Gson's TypeToken captures SimBindingData as a runtime Type for Gson.
 */
package com.prirador.v2.android.sdk.simbinding

import com.google.gson.reflect.TypeToken
import app.sim.SimBindingData

internal class CheckBindingStatusTypeToken : TypeToken<SimBindingData>()
