// Stand-in for runtime.BackendRoute, the transport runtime's TransportContext (renamed): the backend name.
package runtime

class BackendRoute(@JvmField val backendName: String)
