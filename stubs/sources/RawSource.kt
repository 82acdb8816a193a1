// Stand-in for sources.RawSource, a renamed library source (a type only here).
package sources

class RawSource
