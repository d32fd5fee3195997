package com.dropbox.core.v2.files;

/**
 * Stand-in for the Dropbox SDK: how an upload treats an existing file.
 */
public enum WriteMode {
    ADD, OVERWRITE
}
