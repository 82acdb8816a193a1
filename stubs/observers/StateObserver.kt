// Stand-in for CameraX's Observable.Observer (renamed): told each new value.
package observers

interface StateObserver {
    fun onNewData(value: Any?)
}
