// Stand-in for callstate.ScoStateObserver, the renamed SCO-state observer of the record plugin.
package callstate

interface ScoStateObserver
