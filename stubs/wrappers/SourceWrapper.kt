// Stand-in for wrappers.SourceWrapper, a renamed library wrapper of one source.
package wrappers

class SourceWrapper(@JvmField val source: sources.RawSource)
