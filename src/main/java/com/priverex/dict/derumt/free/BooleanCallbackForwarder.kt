package com.priverex.dict.derumt.free

/**
 * A Kotlin function object that forwards a Boolean result to the wrapped
 * callback.
 */
class BooleanCallbackForwarder(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        callback(p1)
    }
}
