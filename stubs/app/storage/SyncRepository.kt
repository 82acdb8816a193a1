// Stand-in for app.storage.SyncRepository, CleverTap's renamed file preloader: the same class as FunctionDispatcherScope.
package app.storage

typealias SyncRepository = app.async.FunctionDispatcherScope
