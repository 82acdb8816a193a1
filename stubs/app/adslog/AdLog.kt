// Stand-in for app.adslog.AdLog, the renamed ads SDK logger: the same logger as app.adlog.AdLogger.
package app.adslog

typealias AdLog = app.adlog.AdLogger
