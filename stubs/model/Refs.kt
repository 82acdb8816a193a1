// Stand-in for model.ActionRef and model.ViewRef, the renamed Datadog RUM event's action and view ids.
package model

data class ActionRef(val id: String)

data class ViewRef(val id: String)
