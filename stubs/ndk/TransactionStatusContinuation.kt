// Stand-in for ndk.TransactionStatusContinuation, a renamed Datadog NDK lambda holding its crash report file.
package ndk

class TransactionStatusContinuation(@JvmField val file: Any)
