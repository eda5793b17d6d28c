package com.priverex.dict.derumt.free

/**
 * Lambda passed as the completion callback of the unzip step; its result is ignored.
 */
class UnzipFailureHandler(private val activity: DbDownloadActivity) : (Boolean) -> Unit {
    /**
     * The argument is never read; showUnzipFailed runs for true and false alike.
     */
    override fun invoke(unzipped: Boolean) {
        activity.showUnzipFailed()
    }
}
