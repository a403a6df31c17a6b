// Stand-in for the byte-buffer input wrapper of an outside library: it holds the buffer it reads from.
package buffers

import java.nio.ByteBuffer

class ByteBufferSource(@JvmField val buffer: ByteBuffer, val kind: Int)
