package com.priverex.dict.derumt.free

import network.DownloadError
import network.DownloadListener

/**
 * Callback adapter that forwards [DownloadListener] lifecycle events to
 * supplied lambdas.
 */
class DownloadCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : DownloadListener {

    override fun onDownloadComplete() {
        onSuccess()
    }

    /**
     * The error detail is dropped, so every failure reaches the same parameterless onFailure
     * lambda.
     */
    override fun onError(error: DownloadError) {
        onFailure()
    }
}
