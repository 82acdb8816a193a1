// Stand-in for CleverTap's Var (renamed): holds a name and its value; callers only lock on it.
package variables

class Variable(val name: String, @Volatile var value: Any?)
