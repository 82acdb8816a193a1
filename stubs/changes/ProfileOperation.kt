// Stand-in for CleverTap's profile operations (renamed), in their ordinal order.
package changes

enum class ProfileOperation { REPLACE, INCREMENT, DECREMENT, NONE, ARRAY_ADD, ARRAY_REMOVE, GET }
