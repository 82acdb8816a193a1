// Stand-in for a settings source (renamed): holds the settings it was given.
package config

class ConfigSource(val values: Map<String, Any?> = emptyMap())
