/*
 * Rewinds the buffer and copies everything from position zero up to its limit into a new array,
 * leaving the position at the limit.
 */
package app.bytes

import java.nio.ByteBuffer

fun ByteBuffer.toByteArray(): ByteArray {
    rewind()
    val data = ByteArray(remaining())
    get(data)
    return data
}
