/*
 * Returns the download screen to its idle state after the database copy fails.
 */
package com.priverex.dict.derumt.free

import android.view.View

/**
 * Lambda step that shows the copy-error UI.
 */
class CopyErrorStep(private val activity: DbDownloadActivity) : () -> Unit {
    override fun invoke() {
        activity.progressBar.visibility = View.GONE
        activity.statusDownloadingText.text = activity.getString(R.string.copydberror)
        activity.installButton.setText(R.string.install)
        // Clears the tracked download, as the cancelled path also does.
        activity.currentDownload = null
    }
}
