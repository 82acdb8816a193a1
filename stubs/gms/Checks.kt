// Stand-in for gms.Checks, the renamed Play services Preconditions: the served class itself.
package gms

typealias Checks = com.google.android.gms.common.internal.Preconditions
