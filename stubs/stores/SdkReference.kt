// Stand-in for stores.SdkReference, CleverTap's per-account store registry (renamed): the session store and profile store.
package stores

class SdkReference {
    @JvmField var sessionStore: StoreSource? = null
    @JvmField var profileWrapper: ProfileWrapper? = null
}
