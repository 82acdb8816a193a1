// Stand-in for results.ResultHolder, a renamed holder of a result.
package results

class ResultHolder(@JvmField val result: Any?)
