// Stand-in for com.google.android.gms.internal.consent_sdk.b_2, the UMP consent SDK's consent writer (R8-named): keeps the purposes and vendor string last submitted.
package com.google.android.gms.internal.consent_sdk

class b_2 {
    @JvmField var purposes: List<*>? = null
    @JvmField var vendors: String? = null

    fun q(purposes: List<*>, vendors: String) {
        this.purposes = purposes
        this.vendors = vendors
    }
}
