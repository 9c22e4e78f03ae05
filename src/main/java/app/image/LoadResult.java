/*
 * Result of an image load. It carries either a bitmap with its ImageSource, or the Exception that
 * stopped the load. Whichever constructor is not used leaves its fields null.
 */
package app.image;

import android.graphics.Bitmap;

import source.ImageSource;

public final class LoadResult {
    public Bitmap bitmap;
    public Exception error;
    public ImageSource source;

    public LoadResult(Bitmap bitmap, ImageSource source) {
        this.bitmap = bitmap;
        this.source = source;
    }

    /**
     * The bitmap and source stay null here, so a non-null error marks a failed load.
     */
    public LoadResult(Exception exception) {
        this.error = exception;
    }
}
