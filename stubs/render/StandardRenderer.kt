// Stand-in for CleverTap's core notification renderer (renamed): type only, handed to the instance that renders.
package render

class StandardRenderer
