// Stand-in for network.ErrorFactory, a renamed Datadog upload error type (only passed through here).
package network

class ErrorFactory
