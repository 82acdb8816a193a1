// Stand-in for Play services' RemoteCreator.RemoteCreatorException (renamed).
package remote

class RemoteCreatorException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
