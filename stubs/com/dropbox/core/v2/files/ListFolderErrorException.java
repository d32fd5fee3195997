package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

/**
 * Stand-in for the Dropbox SDK: the folder to list does not exist.
 */
public class ListFolderErrorException extends DbxException {
    public ListFolderErrorException(String path) {
        super("path/not_found: " + path);
    }
}
