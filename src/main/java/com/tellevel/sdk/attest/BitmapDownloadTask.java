/*
 * Fetches one image over a URL connection on AsyncTask's background thread and sets the decoded
 * bitmap on the ImageView on the UI thread. Only urls[0] is read, so any further arguments are
 * ignored.
 */
package com.tellevel.sdk.attest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the first URL given to execute and puts it in the view. A failed
 * download leaves the view as it was.
 */
public final class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;

    public BitmapDownloadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Try-with-resources closes the stream whether decoding succeeds or throws. decodeStream
        // itself returns null for data it cannot decode, and onPostExecute treats that null like
        // an error.
        try (InputStream input = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Log.e("BitmapDownloadTask", "image " + urls[0] + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
