// Stand-in for the transport runtime's backend registry (renamed): the backend for a name.
package storage

class Storage(private val backends: Map<String, Any?>) {
    fun get(name: String): Any? = backends[name]
}
