// Stand-in for a renamed window listener type (type only).
package input

interface WindowListener
