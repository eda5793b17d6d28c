package com.priverex.dict.derumt.free

/**
 * Lambda handler that starts the database download when confirmed.
 */
class DownloadConfirmHandler(private val activity: DbDownloadActivity) : (Boolean) -> Unit {
    /**
     * A false answer does nothing; true starts the download into dbDir with the unzip, copy-error
     * and cancelled steps.
     */
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            activity.downloadDatabase(
                activity.dbDir,
                UnzipStep(activity),
                CopyErrorStep(activity),
                CancelledStep(activity)
            )
        }
    }
}
