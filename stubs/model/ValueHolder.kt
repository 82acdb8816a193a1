// Stand-in for model.ValueHolder, a renamed holder of the latest value it was given.
package model

class ValueHolder {
    var value: Any? = null
        private set

    fun update(newValue: Any?) {
        value = newValue
    }
}
