// Stand-in for host.HostEventMessage, a plugin's pending host call (renamed): the method result it answers.
package host

class HostEventMessage(@JvmField val result: Any)
