// Stand-in for tags.ReservedNames, a renamed library set of reserved name prefixes.
package tags

object ReservedNames {
    @JvmField
    val names: MutableSet<String> = LinkedHashSet()
}
