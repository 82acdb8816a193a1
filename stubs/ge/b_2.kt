// Stand-in for ge.b_2, the Prirador SDK's log type under its R8 name: the tree's app.event.LogType.
package ge

typealias b_2 = app.event.LogType
