package com.dropbox.core.v2;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.files.DbxUserFilesRequests;

import java.io.File;

/**
 * Stand-in for the Dropbox SDK's client: the account is a folder on this machine, one sub-folder
 * per access token, under the system property dropbox.stub.root (default: java.io.tmpdir's
 * dropbox-stub).
 */
public class DbxClientV2 {
    public static final String ROOT_PROPERTY = "dropbox.stub.root";

    private final File account;

    public DbxClientV2(DbxRequestConfig config, String accessToken) {
        String root = System.getProperty(ROOT_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "dropbox-stub").getPath());
        account = new File(root, accessToken);
        account.mkdirs();
    }

    public DbxUserFilesRequests files() {
        return new DbxUserFilesRequests(account);
    }
}
