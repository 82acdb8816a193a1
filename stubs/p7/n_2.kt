// Stand-in for p7.n_2, Datadog's (R8-named) vital reader: a() the current value, or null.
package p7

interface n_2 {
    fun a(): Double?
}
