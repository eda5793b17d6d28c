/*
 * Returns the download screen to its idle state after a cancelled download.
 */
package com.priverex.dict.derumt.free

import android.view.View

/**
 * Lambda step that shows the cancelled UI.
 */
class CancelledStep(private val activity: DbDownloadActivity) : () -> Unit {
    override fun invoke() {
        activity.progressBar.visibility = View.GONE
        activity.statusDownloadingText.text = activity.getString(R.string.cancelled)
        activity.installButton.setText(R.string.install)
        // Drops the reference so no download stays tracked.
        activity.currentDownload = null
    }
}
