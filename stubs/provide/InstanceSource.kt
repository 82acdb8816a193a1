// Stand-in for Dagger's Provider (renamed): gives one instance (di.ValueProvider).
package provide

typealias InstanceSource = di.ValueProvider
