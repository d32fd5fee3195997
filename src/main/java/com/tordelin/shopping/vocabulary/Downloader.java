/*
 * Downloads a preview image for every product in the built-in vocabulary on AsyncTask's background
 * thread, saving each one into SplashActivity.vocabularyDir. The constructor builds a
 * GoodsVocabulary, which loads the product list. doInBackground then walks that list in order and
 * publishes progress before each item. onProgressUpdate and onPostExecute pass events on to
 * whichever optional listeners were set before the task ran.
 */
package com.tordelin.shopping.vocabulary;

import android.content.Context;
import android.os.AsyncTask;

import com.tordelin.shopping.SplashActivity;
import com.tordelin.shopping.grocerylist.model.Product;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class Downloader extends AsyncTask<Void, Integer, Void> {

    /**
     * Receives progress in tenths of a percent; the largest value published is (n-1)*1000/n, so
     * 1000 itself is never sent.
     */
    public interface OnProgress {
        void onProgress(int progress);
    }

    public interface OnPostExecute {
        void onPostExecute();
    }

    private OnProgress onProgress;

    public void setOnPostExecute(OnPostExecute onPostExecute) {
        this.onPostExecute = onPostExecute;
    }

    private OnPostExecute onPostExecute;

    public void setOnProgress(OnProgress onProgress) {
        this.onProgress = onProgress;
    }

    private GoodsVocabulary goods;
    private Context context;

    public Downloader(Context context) {
        this.context = context;
        // Building the vocabulary here, on the calling thread, reads the string-array resources
        // and the user goods from preferences before the task starts.
        goods = new GoodsVocabulary(context);

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        if (onProgress != null)
            onProgress.onProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        // AsyncTask calls this on the main thread after doInBackground returns, so the listener
        // can touch UI.
        if (onPostExecute != null)
            onPostExecute.onPostExecute();
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {


        List<Product> products = goods.getGroceryList();

        for (int i = 0; i < products.size(); i++) {

            // progress in tenths of a percent
            publishProgress(i * 1000 / products.size());

            String str_url = products.get(i).url;
            String str_file = products.get(i).url;
            str_url = str_url.replace("30px", SplashActivity.productPreviewSize + "px");
            str_file = str_file.replace("/", "_").replace(":", "_").concat(".png");

            URL url = null;
            try {
                url = new URL(str_url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL skips only this product and the loop moves on.
                continue;
            }
            try {
                InputStream input = url.openStream();
                try {
                    OutputStream output = null;
                    try {
                        output = new FileOutputStream(new File(SplashActivity.vocabularyDir, str_file));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // This continue passes through the enclosing finally, so the already
                        // opened input stream is still closed.
                        continue;
                    }
                    try {
                        byte[] buffer = new byte[4096];
                        int bytesRead = 0;
                        // read returns -1 at end of stream, which ends the copy; a read of zero
                        // bytes just writes nothing.
                        while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                            output.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        output.close();
                    }
                } finally {
                    input.close();
                }
            } catch (IOException e) {
                // A failure while opening, reading, writing or closing is printed and the loop
                // goes on with the next product.
                e.printStackTrace();
            }
        }
        return null;
    }
}
