/*
 * Compares one old and one new object value by value, each method reading the same value from both
 * objects and setting changed once any comparison finds a difference; changed is never reset to
 * false.
 */
package app.diff

import kotlin.jvm.internal.o_2

class ValueDiff(private val oldObj: Any, private val newObj: Any) {

  var changed: Boolean = false
    private set

  fun diffProperty(getter: (Any) -> Any?): Any? {
    val oldProperty = getter.invoke(oldObj)
    val newProperty = getter.invoke(newObj)

    return if (oldProperty == newProperty) {
      null
    } else {
      changed = true
      newProperty
    }
  }

  /**
   * Treats the new list as the old one plus appended items and returns only the tail past the old
   * length: old [a, b] and new [a, b, c] give [c], while a new list no longer than the old gives
   * null; a null list counts as empty.
   */
  fun diffList(property: o_2): List<*>? {
    val oldList = (property.get(oldObj) as List<*>?) ?: emptyList<Any?>()
    val newList = (property.get(newObj) as List<*>?) ?: emptyList<Any?>()
    val diff = newList.drop(oldList.size)

    return if (diff.isEmpty()) {
      null
    } else {
      changed = true
      diff
    }
  }

  /**
   * Unlike diffProperty, returns the new value even when it equals the old one.
   */
  fun updateValue(getter: (Any) -> Any?): Any? {
    val oldProperty = getter.invoke(oldObj)
    val newProperty = getter.invoke(newObj)

    if (oldProperty != newProperty) {
      changed = true
    }

    return newProperty
  }
}
