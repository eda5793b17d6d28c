/*
 * Stand-in for the dictionary server (https://www.wordbook.example/<appfolder>/<appid>/), which can't be had here.
 * A small HTTP file server on 127.0.0.1: any path ending in a file name serves that file of one folder (404 when
 * it has none), and .../dictshortinfo.xml gives the sizes of the folder's dict.db and dict.db.zip.
 * The build makes the sample folder target/sample from dict.sql and fav.sql beside this file.
 * Alone: java -cp target/classes server.DictionaryServer <port> target/sample
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DictionaryServer {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            byte[] body = null;
            if (file.getName().equals("dictshortinfo.xml")) {
                body = shortInfo(folder).getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String shortInfo(File folder) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + "    <string name=\"dbversion\">1</string>\n"
                + "    <string name=\"dictdbsize\">" + new File(folder, "dict.db").length() + "</string>\n"
                + "    <string name=\"dictdbzipsize\">" + new File(folder, "dict.db.zip").length() + "</string>\n"
                + "    <string name=\"imagessize\">0</string>\n</resources>\n";
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Dictionary server on http://127.0.0.1:" + args[0] + "/");
    }
}
