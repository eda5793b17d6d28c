package com.priverex.dict.derumt.free

/**
 * A function object that ignores its Boolean argument.
 */
object DiscardBooleanResult : (Boolean) -> Unit {
    /**
     * Drops the result; true and false are handled the same way.
     */
    override fun invoke(result: Boolean) {
        // intentionally empty
    }
}
