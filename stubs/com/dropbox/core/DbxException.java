package com.dropbox.core;

/**
 * Stand-in for the Dropbox SDK (whose client talks only to Dropbox's own hosts): an error of the
 * file service played by a folder on this machine.
 */
public class DbxException extends Exception {
    public DbxException(String message) {
        super(message);
    }
}
