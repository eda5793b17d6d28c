/*
 * Stand-in for the download library's configuration (the library is not served here): the timeouts that
 * NetworkClient uses. Persistence (resuming downloads after a restart) is not kept by the stand-in.
 */
package network;

public class NetworkConfig {

    int readTimeout;
    int connectTimeout;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final NetworkConfig config = new NetworkConfig();

        public Builder setPersistenceEnabled(boolean enabled) {
            return this;
        }

        public Builder setReadTimeout(int millis) {
            config.readTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            config.connectTimeout = millis;
            return this;
        }

        public NetworkConfig build() {
            return config;
        }
    }
}
