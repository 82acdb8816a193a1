// Stand-in for errors.UpdateException, Play Core's renamed install exception with its error code.
package errors

class UpdateException(@JvmField val errorCode: Int) : Exception("Install Error($errorCode)")
