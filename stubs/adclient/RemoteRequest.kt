// Stand-in for the Play ads client's remote request (renamed): its payload.
package adclient

class RemoteRequest(@JvmField val payload: Any?)
