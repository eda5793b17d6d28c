package com.priverex.dict.derumt.free

/**
 * A Kotlin function object that forwards a Boolean result to the wrapped
 * callback.
 */
class BooleanCallbackForwarder(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // Passes the result through unchanged, once per invocation.
        callback(result)
    }
}
