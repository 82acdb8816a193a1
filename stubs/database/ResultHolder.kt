// Stand-in for database.ResultHolder, a CleverTap controller (renamed): the action handler set on it.
package database

class ResultHolder {
    @JvmField var handler: Any? = null
}
