// Stand-in for config.WorkConfiguration, WorkManager's Configuration under a renamed name.
package config

typealias WorkConfiguration = androidx.work.Configuration
