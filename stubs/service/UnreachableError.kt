// Stand-in for service.UnreachableError, a renamed library error for a state that cannot be reached.
package service

class UnreachableError(marker: Char, code: Int) : Throwable("Unreachable state $code ($marker)")
