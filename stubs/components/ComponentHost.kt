// Stand-in for components.ComponentHost, a renamed Firebase component host (only held here).
package components

class ComponentHost
