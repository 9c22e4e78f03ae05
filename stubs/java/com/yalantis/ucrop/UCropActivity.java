package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity), which cannot be had here.
 * It reads the request the app puts in the intent extras (input and output Uri, aspect ratio, size
 * limit, compression format and quality), cuts the largest centred area of the picked image that
 * has the requested aspect ratio, scales it down to the size limit, writes it to the output Uri
 * and finishes: RESULT_OK with the output Uri, or result 96 with the error.
 */
public class UCropActivity extends Activity {
    private static final String EXTRA_PREFIX = "com.yalantis.ucrop.";
    /** Result code of a failed crop. */
    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike uCrop, which shows the image for the user to move and zoom, this finishes at once
        // with the centred cut.
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(EXTRA_PREFIX + "OutputUri");
        try {
            Uri input = request.getParcelableExtra(EXTRA_PREFIX + "InputUri");
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri are needed");
            }
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("Cannot decode " + input);
            }
            Bitmap cropped = crop(source,
                    request.getFloatExtra(EXTRA_PREFIX + "AspectRatioX", 0f),
                    request.getFloatExtra(EXTRA_PREFIX + "AspectRatioY", 0f),
                    request.getIntExtra(EXTRA_PREFIX + "MaxSizeX", 0),
                    request.getIntExtra(EXTRA_PREFIX + "MaxSizeY", 0));
            String formatName = request.getStringExtra(EXTRA_PREFIX + "CompressionFormatName");
            Bitmap.CompressFormat format = formatName != null
                    ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
            int quality = request.getIntExtra(EXTRA_PREFIX + "CompressionQuality", 90);
            // a file Uri is written as the file it names, as uCrop writes its output path
            try (OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(format, quality, out)) {
                    throw new IOException("Cannot write " + output);
                }
            }
            // uCrop also returns the crop's aspect ratio and offsets; here they are absent.
            Intent result = new Intent();
            result.putExtra(EXTRA_PREFIX + "OutputUri", output);
            result.putExtra(EXTRA_PREFIX + "ImageWidth", cropped.getWidth());
            result.putExtra(EXTRA_PREFIX + "ImageHeight", cropped.getHeight());
            setResult(RESULT_OK, result);
        } catch (Exception | OutOfMemoryError e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_PREFIX + "Error", e));
        }
        finish();
    }

    /** Centred cut to ratioX:ratioY (none when either is 0), then scaled to fit maxX by maxY. */
    static Bitmap crop(Bitmap source, float ratioX, float ratioY, int maxX, int maxY) {
        int width = source.getWidth();
        int height = source.getHeight();
        int cutWidth = width;
        int cutHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (width > height * ratio) {
                cutWidth = Math.max(1, Math.round(height * ratio));
            } else {
                cutHeight = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (width - cutWidth) / 2, (height - cutHeight) / 2,
                cutWidth, cutHeight);
        float scale = 1f;
        if (maxX > 0 && cutWidth > maxX) scale = Math.min(scale, maxX / (float) cutWidth);
        if (maxY > 0 && cutHeight > maxY) scale = Math.min(scale, maxY / (float) cutHeight);
        if (scale >= 1f) return cut;
        return Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(cutWidth * scale)),
                Math.max(1, Math.round(cutHeight * scale)), true);
    }
}
