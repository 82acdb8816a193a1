// Stand-in for Kotlin's listOf under its renamed name (lists.Lists).
package util

typealias ResolveContinuation = lists.Lists
