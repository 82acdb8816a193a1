// Stand-in for streams.StreamSource, the record plugin's MediaMuxer container (renamed): the output path,
// whether it is audio only, and the output format.
package streams

import writers.AudioWriter

class StreamSource(@JvmField val path: String, @JvmField val audioOnly: Boolean, @JvmField val format: Int) : AudioWriter
