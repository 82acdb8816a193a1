// Stand-in for config.NetworkConfig, a renamed SDK network setting: whether connections keep to restricted TLS.
package config

class NetworkConfig(@JvmField val restrictConnectionSpecs: Boolean)
