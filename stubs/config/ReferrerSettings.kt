// Stand-in for CleverTap's install referrer settings (renamed): whether retrying is off.
package config

class ReferrerSettings(@JvmField val retryDisabled: Boolean)
