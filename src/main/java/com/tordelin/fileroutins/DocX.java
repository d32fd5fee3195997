/*
 * Packs a JPEG into a Word document built from a template directory. The image is copied into the
 * template's media folder, and its pixel size is read from that copy. The size fills the cx/cy
 * attributes of the template XML, scaled down if needed to fit a fixed area. The whole directory
 * is then zipped into the target file. Each step depends on the one before, so the order of calls
 * in convertImageToDocX matters.
 */
package com.tordelin.fileroutins;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DocX {

    public static void convertImageToDocX(String pathTemplateDir, String jpegFileName, String docxFileName)
    {
        String destFileName = pathTemplateDir + "/word/media/image1.jpeg";

        // A failed copy stops the conversion here, so no archive is written.
        if (!DocX.copyFile(jpegFileName, destFileName))
            return;

        // The size is read from the copied file, so the copy has to finish first.
        Point size = DocX.readBitmapSize(destFileName);

        try {
            // The template document_.xml is only read and the result goes to document.xml, so the
            // placeholders survive for later conversions.
            DocX.replaceTextInFile(
                                        pathTemplateDir + "/word/document_.xml",
                                        pathTemplateDir + "/word/document.xml", size);
        } catch (IOException ex) {

            ex.printStackTrace();
            return;
        }

        // The template is left out of the archive, so only the filled-in document.xml ends up in
        // it.
        List<String> excludeFiles = new ArrayList<String>();
        excludeFiles.add("/word/document_.xml");

        Zip.zipFileAtPath(pathTemplateDir, excludeFiles, docxFileName);

    }

    public static void replaceTextInFile(String pathFile, String destPathFile, Point size) throws IOException {

        InputStream in = new FileInputStream(pathFile);

        // The buffer is sized from available() and filled by a single read call.
        int fileSize = in.available();

        // Создание буфера с размером файла.

        byte[] buffer = new byte[fileSize];

        in.read(buffer);

        in.close();

        String text = new String(buffer);

        Log.d("size", "width = " + size.x);
        Log.d("size", "height = " + size.y);

        int horizontalmargin = 850;
        int verticalmargin = 1134;

        // The usable area is 9354 wide and 14570 high, in the same unit as the converted width and
        // height.
        int wPaper = 10204-horizontalmargin;
        int hPaper = 15704-verticalmargin;

        // pixels -> dxa
        long width = Math.round(Units.convert(Units.PIXEL, Units.DXA, size.x));
        long height = Math.round(Units.convert(Units.PIXEL, Units.DXA, size.y));

        double k1 = 1.0;
        double k2 = 1.0;

        // Each factor stays 1.0 unless its side is too large, so images are only shrunk. Taking
        // the smaller factor keeps the aspect ratio. For example, width 18708 and height 7285 give
        // k1 = 0.5, k2 = 1.0 and k = 0.5.
        if(width>wPaper) k1 = wPaper*1.0/width;
        if(height>hPaper) k2 = hPaper*1.0/height;

        double k = Math.min(k1, k2);

        // pixels -> emu
        long width_emu = Math.round(Units.convert(Units.PIXEL, Units.EMU, size.x));
        long height_emu = Math.round(Units.convert(Units.PIXEL, Units.EMU, size.y));

        // Every occurrence of the literal placeholder is replaced, and the EMU size is scaled by
        // the same k as the fit check.
        text = text.replace("cx=\"952500\"", "cx=\"" + Math.round(width_emu*k) + "\"");
        text = text.replace("cy=\"952500\"", "cy=\"" + Math.round(height_emu*k) + "\"");

        try (OutputStream out = new FileOutputStream(destPathFile)) {
            out.write(text.getBytes());
        }

    }


    public static Point readBitmapSize(String fileName)
    {
        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so its
        // returned bitmap is ignored.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, o);

        return new Point(o.outWidth, o.outHeight);
    }

    /**
     * Copies in 1024-byte chunks. Any exception, such as a missing source or an unwritable target,
     * is logged and gives false. Both streams are closed by try-with-resources.
     */
    public static boolean copyFile(String inputFile, String outputFile) {
        try (InputStream in = new FileInputStream(inputFile);
             OutputStream out = new FileOutputStream(outputFile)) {

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            // write the output file (You have now copied the file)
            out.flush();
            return true;
        } catch (Exception e) {
            Log.e("tag", "Exception in copyFile() of " + inputFile);
            Log.e("tag", "Exception in copyFile() " + e.toString());
            return false;
        }
    }
}
