package com.tordelin.fileroutins;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip file, entries named relative to the folder.
 */
public class Zip {

    /**
     * excludeFiles holds paths relative to the folder with a leading "/", such as
     * "/word/document_.xml". Returns false when writing fails.
     */
    public static boolean zipFileAtPath(String sourcePath, List<String> excludeFiles, String toLocation) {
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(toLocation));
            addFolder(out, new File(sourcePath), "", excludeFiles);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void addFolder(ZipOutputStream out, File folder, String relativePath, List<String> excludeFiles) throws IOException {
        File[] files = folder.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            String path = relativePath + "/" + file.getName();
            if (file.isDirectory()) {
                addFolder(out, file, path, excludeFiles);
            } else if (!excludeFiles.contains(path)) {
                out.putNextEntry(new ZipEntry(path.substring(1)));
                InputStream in = new FileInputStream(file);
                CopyResourcesTask.copy(in, out);
                in.close();
                out.closeEntry();
            }
        }
    }
}
