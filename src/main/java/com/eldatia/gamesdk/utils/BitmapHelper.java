/*
 * Bitmap utilities: one method scales an existing bitmap through a matrix, and the other decodes a
 * bitmap from raw bytes. WelcomeToast uses the decoder to turn its stored image data into images.
 */
package com.eldatia.gamesdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapHelper
{

    /**
     * The factors multiply the source size, so a 200x100 bitmap scaled by 0.5 and 2.0 becomes
     * 100x200. Filtering is on, and the original bitmap is returned if createBitmap gives null.
     */
    public Bitmap scaleBitmap(Bitmap bmp, float scaleX, float scaleY)
    {
        int w = bmp.getWidth();
        int h = bmp.getHeight();

        Matrix mtx = new Matrix();
        mtx.postScale(scaleX, scaleY);
        // 缩放图片
        Bitmap newBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);

        return newBmp != null ? newBmp : bmp;
    }

    /**
     * Returns null when bytes is null or cannot be decoded. The options are passed to the decoder
     * only when they are supplied.
     */
    public Bitmap decodeBytes(byte[] bytes, BitmapFactory.Options options)
    {
        Bitmap bm = null;
        if(bytes != null)
        {
            if(options != null)
                bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            else
            bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bm;
    }

}
