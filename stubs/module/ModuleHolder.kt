// Stand-in for a renamed dependency-injection module holder: the service instance it provides.
package module

class ModuleHolder(@JvmField val instance: Any?)
