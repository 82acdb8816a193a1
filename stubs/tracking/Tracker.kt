// Stand-in for tracking.Tracker, a renamed library tracker (only held here).
package tracking

class Tracker
