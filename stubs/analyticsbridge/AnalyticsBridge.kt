// Stand-in for analyticsbridge.AnalyticsBridge, Firebase's AnalyticsConnector (renamed): the analytics sink type.
package analyticsbridge

interface AnalyticsBridge
