// Stand-in for androidx.core's Preconditions.checkState (renamed; message first): the same check as checks.Checks.
package preconditions

typealias Checks = checks.Checks
