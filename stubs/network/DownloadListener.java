/*
 * Stand-in for the download library's listener (the library is not served here):
 * onDownloadComplete() when the file is complete, onError(error) when the download failed.
 */
package network;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
