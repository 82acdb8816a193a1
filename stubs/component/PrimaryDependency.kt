// Stand-in for a dependency-injected dependency (renamed): type only.
package component

class PrimaryDependency
