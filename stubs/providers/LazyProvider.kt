// Stand-in for providers.LazyProvider, Firebase components' Provider (renamed): the served interface itself.
package providers

typealias LazyProvider<T> = com.google.firebase.inject.Provider<T>
