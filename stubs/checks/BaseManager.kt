// Stand-in for checks.BaseManager, a renamed precondition helper: a null reference throws
// NullPointerException (checks.Checks.checkNotNull).
package checks

typealias BaseManager = Checks
