// Stand-in for a dependency-injected instance's options (renamed): type only.
package creation

class InstanceOptions
