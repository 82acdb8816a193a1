// Stand-in for CleverTap push templates' notification source (R8 name): its template id, JSON and type.
package e4

class f_2(@JvmField val c: String?, @JvmField val d: String?, @JvmField val e: String?)
