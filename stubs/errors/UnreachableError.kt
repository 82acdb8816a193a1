// Stand-in for errors.UnreachableError, Kotlin's NoWhenBranchMatchedException thrown from an R8 switch (renamed).
package errors

class UnreachableError(marker: Char, kind: Int) : RuntimeException("unreachable ($kind)")
