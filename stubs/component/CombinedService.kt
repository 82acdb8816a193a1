// Stand-in for a dependency-injected service (renamed): its two dependencies.
package component

class CombinedService(val primary: PrimaryDependency, val secondary: SecondaryDependency)
