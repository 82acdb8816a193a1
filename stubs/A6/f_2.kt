// Stand-in for A6.f_2, Datadog's (R8-named) feature scope: c is its data writer.
package A6

class f_2(@JvmField val c: B5.a_2)
