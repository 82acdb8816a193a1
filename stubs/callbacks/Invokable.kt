// Stand-in for callbacks.Invokable, the renamed Kotlin Function0 under another package: the same as
// functions.Invokable.
package callbacks

interface Invokable : functions.Invokable
