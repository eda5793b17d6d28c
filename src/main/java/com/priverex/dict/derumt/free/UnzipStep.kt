package com.priverex.dict.derumt.free

/**
 * Lambda step that shows "unzipping" status and kicks off unzip.
 */
class UnzipStep(private val activity: DbDownloadActivity) : () -> Unit {
    override fun invoke() {
        // currentDownload is cleared before the status text changes and unzipping begins.
        activity.currentDownload = null
        activity.statusDownloadingText.text = activity.getString(R.string.unzipping)
        activity.unzipDatabase(UnzipAndStorePath(activity), UnzipFailureHandler(activity))
    }
}
