// Stand-in for ge.c_2, the Prirador SDK's event source under its R8 name: the tree's app.event.EventSource.
package ge

typealias c_2 = app.event.EventSource
