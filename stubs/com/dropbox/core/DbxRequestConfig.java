package com.dropbox.core;

/**
 * Stand-in for the Dropbox SDK's request settings: only the client id is kept.
 */
public class DbxRequestConfig {
    private final String clientIdentifier;

    public DbxRequestConfig(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }
}
