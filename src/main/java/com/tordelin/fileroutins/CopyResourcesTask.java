/*
 * Copies each file listed in the vocabulary asset folder into a folder of the same name under a
 * storage root, as a background task that hands a success flag to an optional listener on the main
 * thread. isNeedCopy lets a caller check beforehand whether any bundled file is absent. The static
 * copy helper is the stream transfer that Zip and MainActivity also use.
 */
package com.tordelin.fileroutins;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the resources bundled in the assets folder RESOURCES_DIR into the same folder under
 * rootStorage. The status passed on is false when any file could not be copied.
 */
public class CopyResourcesTask extends AsyncTask<Void, Void, Boolean> {
    public static final String RESOURCES_DIR = "vocabulary";

    public interface OnPostExecute {
        void onPostExecute(boolean status);
    }

    private AssetManager assets;
    private File rootStorage;
    private OnPostExecute onPostExecute;

    /**
     * Only the AssetManager is kept from the context.
     */
    public CopyResourcesTask(Context context, File rootStorage) {
        this.assets = context.getAssets();
        this.rootStorage = rootStorage;
    }

    public void setOnPostExecute(OnPostExecute onPostExecute) {
        this.onPostExecute = onPostExecute;
    }

    /**
     * True when a bundled file is missing from rootStorage.
     */
    public static boolean isNeedCopy(Context context, File rootStorage) {
        try {
            // Files are compared by name only, so a stored file with different content still
            // counts as present. If listing throws, the method returns false, meaning no copy is
            // requested.
            for (String name : context.getAssets().list(RESOURCES_DIR)) {
                if (!new File(rootStorage, RESOURCES_DIR + "/" + name).exists())
                    return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Copies everything left in the stream; neither stream is closed. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 at end of stream, so a 10000-byte input is written as chunks of 4096,
        // 4096 and 1808 bytes.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            File dir = new File(rootStorage, RESOURCES_DIR);
            // If the folder can't be made, the first FileOutputStream throws and the task returns
            // false.
            dir.mkdirs();
            // A stored file with the same name is overwritten. The first IOException ends the
            // loop, so assets after it are not copied.
            for (String name : assets.list(RESOURCES_DIR)) {
                InputStream in = assets.open(RESOURCES_DIR + "/" + name);
                OutputStream out = new FileOutputStream(new File(dir, name));
                copy(in, out);
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean status) {
        // With no listener set, the status is dropped.
        if (onPostExecute != null)
            onPostExecute.onPostExecute(status);
    }
}
