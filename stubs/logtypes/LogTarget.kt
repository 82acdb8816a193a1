// Stand-in for logtypes.LogTarget, the renamed target enum of Datadog's InternalLogger as the RUM code names it.
package logtypes

typealias LogTarget = logmodel.LogTarget
