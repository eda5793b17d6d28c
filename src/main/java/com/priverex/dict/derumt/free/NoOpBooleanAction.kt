package com.priverex.dict.derumt.free

/**
 * A trivial Kotlin function object that does nothing.
 */
object NoOpBooleanAction : (Boolean) -> Unit {
    /**
     * Does nothing; neither value of result has any effect.
     */
    override fun invoke(result: Boolean) {
        // intentionally empty
    }
}
