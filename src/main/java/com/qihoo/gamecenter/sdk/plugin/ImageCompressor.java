/*
 * Shrinks an image file in place and rewrites it in its own format: PNG when the decoded MIME type
 * mentions png, otherwise JPEG at quality 75. compressProfileImage picks one of two paths. When
 * AppConfig.enabled is false it delegates to compressUploadImage, which only subsamples so each
 * side ends up at about 1024 pixels or less. Otherwise it subsamples to at most 3200 pixels and
 * then rescales so the longer side is at most 1600. Both paths first read only the bounds, derive
 * a power-of-two inSampleSize, and then decode through decodeSampledBitmap, which retries on
 * OutOfMemoryError.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {
    /**
     * Makes up to five decode attempts, and each OutOfMemoryError doubles inSampleSize on the
     * options before the next one. A missing file, a null decode or five failures all return null.
     */
    private static Bitmap decodeSampledBitmap(String imagePath, BitmapFactory.Options optionsIn) {
        FileInputStream stream = null;
        BitmapFactory.Options options;
        if (optionsIn == null) {
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
        } else {
            options = optionsIn;
        }
        Bitmap bitmap = null;
        for (int index = 0; index < 5; ++index) {
            try {
                stream = new FileInputStream(imagePath);
                bitmap = BitmapFactory.decodeStream(stream, null, optionsIn);
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            } catch (FileNotFoundException e) {
                break;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                options.inSampleSize *= 2;
                try {
                    // The stream opened for the failed attempt is closed before the next attempt
                    // opens a new one.
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static boolean compressProfileImage(String imagePath) {
        try {
            // With the flag off the lighter 1024-pixel path is used; its IOExceptions are caught
            // below and turn into false.
            if (!AppConfig.enabled) {
                compressUploadImage(imagePath);
                return true;
            }
            if (!FileStorageHelper.fileExists(imagePath)) {
                throw new FileNotFoundException(imagePath == null ? "null" : imagePath);
            }
            if (!ImageFileChecker.isValidImage(imagePath)) {
                throw new IOException("");
            }
            FileInputStream stream = new FileInputStream(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: fills outWidth, outHeight and outMimeType without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int sampleSize = 0;
            while (true) {
                // Finds the smallest shift that brings both sides to 3200 or less. For 8000x6000,
                // shifts 0 and 1 leave 8000 and 4000 too wide, and shift 2 gives 2000x1500, so
                // inSampleSize becomes 4.
                if (options.outWidth >> sampleSize <= 3200 && options.outHeight >> sampleSize <= 3200) break;
                ++sampleSize;
            }
            options.inSampleSize = (int)Math.pow(2, sampleSize);
            options.inJustDecodeBounds = false;
            Bitmap realBmp = decodeSampledBitmap(imagePath, options);
            if (realBmp == null) {
                throw new IOException("Bitmap decode error!");
            }
            FileStorageHelper.prepareOverwrite(imagePath);
            FileStorageHelper.cleanupTemp(imagePath);
            int bmpWidth = realBmp.getWidth();
            int bmpHeight = realBmp.getHeight();
            // Target for the longer side: a 2000x1500 decode gives scaleSize 1600/2000 = 0.8,
            // producing 1600x1200.
            int maxWidth = 1600;
            float scaleSize = (float)maxWidth;
            float f = Math.max(bmpWidth, bmpHeight);
            scaleSize /= f;
            // Only shrinks; an image whose longer side is already 1600 or less keeps its decoded
            // size.
            if ((double)scaleSize < 1) {
                Bitmap scaledBitmap = null;
                // shrink the scale until the scaled bitmap fits in memory
                while (true) {
                    try {
                        scaledBitmap = Bitmap.createBitmap((int)((float)realBmp.getWidth() * scaleSize), (int)((float)realBmp.getHeight() * scaleSize), Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        // Each OutOfMemoryError retries with 80% of the previous scale (0.8, then
                        // 0.64, then 0.512) until the target bitmap can be allocated.
                        System.gc();
                        scaleSize *= 0.8;
                        continue;
                    }
                    if (scaledBitmap == null) {
                        realBmp.recycle();
                    }
                    Canvas canvas = new Canvas(scaledBitmap);
                    Matrix matrix = new Matrix();
                    matrix.setScale(scaleSize, scaleSize);
                    // The matrix uses the same scale as the new bitmap's size, so the whole source
                    // fills it.
                    canvas.drawBitmap(realBmp, matrix, new Paint());
                    // The source is freed once drawn, and realBmp now refers to the scaled copy,
                    // which is recycled after writing.
                    realBmp.recycle();
                    realBmp = scaledBitmap;
                    break;
                }
            }
            // Opening the stream truncates the original file, so the compressed data replaces it.
            FileOutputStream outStream = new FileOutputStream(imagePath);
            int quality = 75;
            // outMimeType comes from the bounds decode; PNG is lossless, so the quality value only
            // affects JPEG output.
            if (options.outMimeType != null && options.outMimeType.contains("png")) {
                realBmp.compress(Bitmap.CompressFormat.PNG, quality, outStream);
            } else {
                realBmp.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
            }
            try {
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realBmp.recycle();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same bounds-then-decode flow as the profile path, but capped at 1024 pixels per side by
     * subsampling alone with no extra scaling; failures propagate to the caller as IOException.
     */
    private static void compressUploadImage(String imagePath) throws IOException {
        if (!FileStorageHelper.fileExists(imagePath)) throw new FileNotFoundException(imagePath == null ? "null" : imagePath);
        if (!ImageFileChecker.isValidImage(imagePath)) throw new IOException("");
        FileInputStream inputStream = new FileInputStream(imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int sampleSize = 0;
        // For 3000x2000, shift 1 leaves 1500 over the cap and shift 2 gives 750x500, so
        // inSampleSize is 4.
        while ((options.outWidth >> sampleSize) > 1024 || (options.outHeight >> sampleSize) > 1024) {
            ++sampleSize;
        }
        options.inSampleSize = (int)Math.pow(2.0, sampleSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeSampledBitmap(imagePath, options);
        if (bitmap == null) {
            throw new IOException("Bitmap decode error!");
        }
        FileStorageHelper.prepareOverwrite(imagePath);
        FileStorageHelper.cleanupTemp(imagePath);
        FileOutputStream os = new FileOutputStream(imagePath);
        if (options.outMimeType != null && options.outMimeType.contains("png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, os);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);
        }
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }
}
