// Stand-in for the transport runtime's batching scheduler (renamed): type only.
package batching

class Batcher
