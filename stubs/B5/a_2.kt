// Stand-in for B5.a_2, Datadog's DataWriter under its R8 name: d writes an element as the given event type.
package B5

interface a_2 {
    fun d(writer: b_2, element: Any?, eventType: c_2): Boolean
}
