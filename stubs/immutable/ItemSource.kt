// Stand-in for Guava's ImmutableCollection source (renamed): the items it holds.
package immutable

class ItemSource(val items: List<Any?>)
