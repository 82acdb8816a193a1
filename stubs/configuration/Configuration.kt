// Stand-in for configuration.Configuration, a renamed SDK configuration (only passed to constructors here).
package configuration

class Configuration
