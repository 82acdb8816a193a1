// Stand-in for app.credentials.OperationResult, a renamed credential library type that ServiceHub's callbacks take.
package app.credentials

class OperationResult
