// Stand-in for Datadog's storage configuration (renamed): type only.
package storage

class StorageConfig
