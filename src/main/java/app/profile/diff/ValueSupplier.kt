package app.profile.diff

/** Supplies one value. */
interface ValueSupplier<T> {
    val value: T
}
