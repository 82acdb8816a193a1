// Stand-in for p4.g_2, CleverTap's (R8-named) database table names.
package p4

enum class g_2 { EVENTS }
