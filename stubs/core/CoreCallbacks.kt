// Stand-in for core.CoreCallbacks, CleverTap's callback manager (renamed; passed on only).
package core

class CoreCallbacks
