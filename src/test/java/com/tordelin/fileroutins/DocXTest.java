/*
 * Checks DocX.convertImageToDocX on a minimal unpacked template: the output zip must carry the
 * picture as word/media/image1.jpeg, a word/document.xml built from the template's document_.xml
 * with the picture's size filled in, and the other template files.
 */
package com.tordelin.fileroutins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/**
 * Native graphics mode makes Bitmap work on real pixels, so compress writes real JPEG data whose
 * size the converter can read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocXTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pictureBecomesDocxSizedInEmu() throws Exception {
        File template = tmp.newFolder("template");
        new File(template, "word/media").mkdirs();
        Files.write(new File(template, "[Content_Types].xml").toPath(), "<Types/>".getBytes());
        Files.write(new File(template, "word/document_.xml").toPath(),
                "<w:document><wp:extent cx=\"952500\" cy=\"952500\"/></w:document>".getBytes());
        File jpeg = tmp.newFile("picture.jpg");
        FileOutputStream out = new FileOutputStream(jpeg);
        Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        File docx = new File(tmp.getRoot(), "picture.docx");

        DocX.convertImageToDocX(template.getPath(), jpeg.getPath(), docx.getPath());

        ZipFile zip = new ZipFile(docx);
        String document = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
        // Sizes are in EMU at 9525 per pixel: 200 px gives 1905000 and 50 px gives 476250,
        // replacing the template's 952500 by 952500 extent.
        assertTrue(document, document.contains("cx=\"1905000\" cy=\"476250\""));
        assertEquals(jpeg.length(), zip.getEntry("word/media/image1.jpeg").getSize());
        assertTrue(zip.getEntry("[Content_Types].xml") != null);
        // The underscored template document is not copied through; it only serves as the source
        // for document.xml.
        assertNull(zip.getEntry("word/document_.xml"));
        zip.close();
    }
}
