/*
 * Singleton pool; borrow allocates a 128-char array only when nothing pooled is available.
 */
package app.serialization.core

internal object CharArrayPool : ArrayPool() {

    fun release(array: CharArray) {
        recycle(array)
    }

    fun borrow(): CharArray {
        return take(128)
    }

}
