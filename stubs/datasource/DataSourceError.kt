// Stand-in for datasource.DataSourceError, media3's HttpDataSourceException (renamed).
package datasource

open class DataSourceError(message: String?, cause: Throwable? = null) : java.io.IOException(message, cause)
