package app.profile.diff

/** Supplies a flag's value. */
interface FlagValueSupplier {
    fun getValue(): Any?
}
