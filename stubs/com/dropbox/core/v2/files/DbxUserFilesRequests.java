package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Dropbox SDK's file requests, done on the account's folder on this machine.
 */
public class DbxUserFilesRequests {
    private final File account;

    public DbxUserFilesRequests(File account) {
        this.account = account;
    }

    private File file(String path) {
        return new File(account, path);
    }

    public UploadBuilder uploadBuilder(String path) {
        return new UploadBuilder(file(path));
    }

    public DownloadBuilder downloadBuilder(String path) {
        return new DownloadBuilder(file(path), path);
    }

    /**
     * Every entry comes back in one result here, while the real SDK may split a listing into pages
     * (hasMore, then listFolderContinue); folders come back as plain Metadata here, where the real
     * SDK gives FolderMetadata.
     */
    public ListFolderResult listFolder(String path) throws ListFolderErrorException, DbxException {
        File[] files = file(path).listFiles();
        if (files == null)
            throw new ListFolderErrorException(path);
        List<Metadata> entries = new ArrayList<Metadata>();
        for (File f : files) {
            entries.add(f.isFile() ? new FileMetadata(f.getName()) : new Metadata(f.getName()));
        }
        return new ListFolderResult(entries);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static class ListFolderResult {
        private final List<Metadata> entries;

        ListFolderResult(List<Metadata> entries) {
            this.entries = entries;
        }

        public List<Metadata> getEntries() {
            return entries;
        }
    }

    public static class UploadBuilder {
        private final File target;
        private WriteMode mode = WriteMode.ADD;

        UploadBuilder(File target) {
            this.target = target;
        }

        public UploadBuilder withMode(WriteMode mode) {
            this.mode = mode;
            return this;
        }

        public FileMetadata uploadAndFinish(InputStream in) throws DbxException, IOException {
            if (mode == WriteMode.ADD && target.exists())
                throw new DbxException("path/conflict: " + target.getName());
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
            return new FileMetadata(target.getName());
        }
    }

    public static class DownloadBuilder {
        private final File source;
        private final String path;

        DownloadBuilder(File source, String path) {
            this.source = source;
            this.path = path;
        }

        public FileMetadata download(OutputStream out) throws DbxException, IOException {
            if (!source.isFile())
                throw new GetMetadataErrorException(path);
            InputStream in = new FileInputStream(source);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            return new FileMetadata(source.getName());
        }
    }
}
