// Stand-in for logging.LogTarget, the renamed target enum of Datadog's InternalLogger as the persistence
// code names it: logmodel's target.
package logging

typealias LogTarget = logmodel.LogTarget
