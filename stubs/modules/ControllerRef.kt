// Stand-in for modules.ControllerRef, CleverTap's controller manager (renamed): the controller it holds.
package modules

class ControllerRef(@JvmField val controller: Any?)
