// Stand-in for app.credentials.ResolveContinuation, a renamed credential callback interface (the overrides ServiceHub gives).
package app.credentials

interface ResolveContinuation {
    fun onUpdate(updateEvent: UpdateEvent?)
    fun onComplete(result: GetCredentialResult?)
    fun onResult(taskSettings: OperationResult?)
}
