package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

/**
 * Stand-in for the Dropbox SDK: the file asked for does not exist.
 */
public class GetMetadataErrorException extends DbxException {
    public GetMetadataErrorException(String path) {
        super("path/not_found: " + path);
    }
}
