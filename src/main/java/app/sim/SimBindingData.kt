package app.sim

/**
 * Saved as JSON under "prirador_sim_binding". checkBindingStatus looks up the current subscription
 * by the saved slot, then compares the ANDROID_ID and subscription id.
 */
data class SimBindingData(
    val androidId: String,
    val simSlotIndex: Int,
    val subscriptionId: Int
)
