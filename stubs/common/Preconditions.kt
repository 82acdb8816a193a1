// Stand-in for Play services' Preconditions (renamed): the same checks as gms.Checks.
package common

typealias Preconditions = gms.Checks
