// Stand-in for components.ValueProvider, Firebase components' Provider (renamed): the served interface itself.
package components

typealias ValueProvider<T> = com.google.firebase.inject.Provider<T>
