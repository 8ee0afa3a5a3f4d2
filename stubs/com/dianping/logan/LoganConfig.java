/*
 * Stand-in for Logan's LoganConfig (com.dianping.logan, not served by any registry): the settings the app passes to
 * Logan.init. The key and IV are kept but not applied, the stand-in writes plain text.
 */
package com.dianping.logan;

public class LoganConfig {

    String cachePath;
    String path;
    byte[] encryptKey16;
    byte[] encryptIV16;

    public static final class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] encryptKey16) {
            config.encryptKey16 = encryptKey16;
            return this;
        }

        public Builder setEncryptIV16(byte[] encryptIV16) {
            config.encryptIV16 = encryptIV16;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
