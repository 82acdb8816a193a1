// Stand-in for plugin.ResultHolder, a plugin's pending method result (renamed).
package plugin

class ResultHolder(@JvmField val result: Any)
