/*
 * Keeps released char arrays in a last-in-first-out stack whose total size stays under
 * PoolConfig.poolSize. take reuses the most recently released array and uses size only when it has
 * to allocate a new one.
 */
package app.serialization.core

abstract class ArrayPool() {

    protected fun recycle(array: CharArray) {
        synchronized(this) {
            // An array that would bring the total to the cap or beyond is dropped instead of
            // pooled.
            if (pooledChars + array.size < PoolConfig.poolSize) {
                pooledChars += array.size
                buffers.addLast(array)
            }
        }
    }

    private var pooledChars = 0

    private val buffers = ArrayDeque<CharArray>()

    protected fun take(size: Int): CharArray =
        synchronized(this) {
            buffers.removeLastOrNull()?.also { array ->
                pooledChars -= array.size
            }
        } ?: CharArray(size)

}
