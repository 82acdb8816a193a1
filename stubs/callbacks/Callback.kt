// Stand-in for a callback marker (renamed).
package callbacks

interface Callback
