/*
 * Stand-in for the download library's client (the library is not served here): only what the app calls.
 * download() fetches a URL into a file on a background thread, with the configured timeouts, and calls its
 * listener back on the main thread; cancel() stops a download by its id, and its listener is not called.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkClient {

    private static NetworkConfig config;
    private static final AtomicInteger lastId = new AtomicInteger();
    private static final Set<Integer> running = ConcurrentHashMap.newKeySet();

    public static void initialize(Context context, NetworkConfig config) {
        NetworkClient.config = config;
    }

    public static int download(String url, File file, DownloadListener listener) {
        int id = lastId.incrementAndGet();
        Handler mainThread = new Handler(Looper.getMainLooper());
        running.add(id);
        new Thread(() -> {
            DownloadError error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(config.connectTimeout);
                connection.setReadTimeout(config.readTimeout);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0 && running.contains(id)) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                error = new DownloadError(e);
            }
            DownloadError result = error;
            mainThread.post(() -> {
                if (!running.remove(id)) return;
                if (result == null) listener.onDownloadComplete();
                else listener.onError(result);
            });
        }).start();
        return id;
    }

    public static void cancel(int id) {
        running.remove(id);
    }
}
