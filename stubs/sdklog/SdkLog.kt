// Stand-in for Datadog's InternalLogger, its Level and Target under the names the id store uses (app.logging's).
package sdklog

typealias SdkLogger = app.logging.InternalLogger
typealias LogLevel = logmodel.LogLevel
typealias LogTarget = logmodel.LogTarget
