// Stand-in for a hook marker (renamed).
package hooks

interface Hook
