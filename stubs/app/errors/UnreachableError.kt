// Stand-in for app.errors.UnreachableError, the renamed "no branch matched" error of a when over a sealed type.
package app.errors

class UnreachableError(marker: Char, val kind: Int) : Error("unreachable branch $kind")
