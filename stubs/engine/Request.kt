// Stand-in for engine.Request, a processing engine's request (renamed): holds its input.
package engine

class Request(@JvmField val input: Any?)
