// Stand-in for Play services' GmsClient (renamed): the bound service.
package gmsbase

abstract class RemoteClient {
    abstract fun getService(): Any
}
