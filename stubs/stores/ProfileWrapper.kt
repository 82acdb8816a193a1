// Stand-in for stores.ProfileWrapper, CleverTap's profile store (renamed) over its key-value source.
package stores

class ProfileWrapper(@JvmField val source: StoreSource)
