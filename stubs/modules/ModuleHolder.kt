// Stand-in for a dependency-injection holder of one module (renamed).
package modules

class ModuleHolder(@JvmField val module: Any)
