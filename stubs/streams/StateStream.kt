// Stand-in for streams.StateStream, a renamed state flow (type only).
package streams

class StateStream
