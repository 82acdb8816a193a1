// Stand-in for an R8-merged factory lambda (renamed): its kind only.
package factories

class IndexedFactory(@JvmField val kind: Int)
