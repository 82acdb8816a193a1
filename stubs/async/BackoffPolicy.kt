// Stand-in for async.BackoffPolicy, an R8-merged lambda (kind kept) used as a data-store corruption
// handler's fallback: it builds the empty value that replaces corrupt data.
package async

class BackoffPolicy(@JvmField val kind: Int)
