// Stand-in for a renamed operation-cancelled exception.
package operation

class OperationCanceledException(message: String? = null) : Exception(message)
