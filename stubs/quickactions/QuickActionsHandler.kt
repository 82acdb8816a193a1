// Stand-in for quickactions.QuickActionsHandler, the quick_actions plugin's handler (renamed): its context.
package quickactions

class QuickActionsHandler(@JvmField val context: Any?)
