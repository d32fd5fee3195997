package com.dropbox.core.v2.files;

/**
 * Stand-in for the Dropbox SDK: a file entry.
 */
public class FileMetadata extends Metadata {
    public FileMetadata(String name) {
        super(name);
    }
}
