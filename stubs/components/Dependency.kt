// Stand-in for a dependency-injection dependency (renamed): the value it supplies.
package components

class Dependency(val value: Any?)
