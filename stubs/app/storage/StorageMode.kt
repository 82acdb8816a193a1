// Stand-in for CleverTap's clock (renamed): the current time in seconds.
package app.storage

class StorageMode {
    fun now(): Long = System.currentTimeMillis() / 1000
}
