package com.priverex.dict.derumt.free

import j1.a_2
import j1.c_2

/**
 * Callback adapter that forwards [j1.c_2] lifecycle events to
 * supplied lambdas.
 */
class DownloadCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : c_2 {

    override fun b() {
        onSuccess()
    }

    override fun a(error: a_2) {
        onFailure()
    }
}
