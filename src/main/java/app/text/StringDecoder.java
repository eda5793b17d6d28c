package app.text;

import java.nio.charset.StandardCharsets;

// Turns an article blob (dictionary.descrblob) into its text
public class StringDecoder {

    public String decode(byte[] blob) {
        return new String(blob, StandardCharsets.UTF_8);
    }
}
