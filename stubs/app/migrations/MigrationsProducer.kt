// Stand-in for app.migrations.MigrationsProducer, the renamed DataStore migrations factory type.
package app.migrations

interface MigrationsProducer
