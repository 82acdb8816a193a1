package app.profile.diff

/** Orders array indices from last to first, so removing one leaves the others in place. */
object IndexOrdering {
    @JvmField
    val comparator: Comparator<Int> = Comparator.reverseOrder()
}
