/* Stand-in for the download library's error (the library is not served here). */
package network;

public class DownloadError extends Exception {
    public DownloadError(Throwable cause) {
        super(cause);
    }
}
