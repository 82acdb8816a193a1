// Stand-in for Wf.l, Kotlin's Function1 under its R8 name.
package Wf

typealias l<P, R> = (P) -> R
