package com.priverex.dict.derumt.free

/**
 * A function object that ignores its Boolean argument.
 */
object EmptyBooleanCallback : (Boolean) -> Unit {
    /**
     * Accepts any Boolean and does nothing with it.
     */
    override fun invoke(result: Boolean) {
        // intentionally empty
    }
}
