/*
 * Encodes text as a square black-and-white QR code bitmap with ZXing and can draw a logo over its
 * centre.
 */
package com.belsaren.health.project.tool.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * A size x size QR code of text, with logo (if any) in its middle at ratio of its width; null
     * for empty text.
     */
    public static Bitmap createQRCodeBitmap(String text, int size, Bitmap logo, float ratio) {
        // Returns null for null or empty text or a non-positive size, and also when encoding fails
        // below.
        if (text == null || text.isEmpty() || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The highest error correction level lets the code still be read when the logo covers
            // its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Quiet zone of one module around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major: pixel (x, y) sits at index y * size + x, matching the stride of
                    // size passed to setPixels below.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null && ratio > 0) {
                // Example: size 400 and ratio 0.2 give an 80 px logo square from 160 to 240 on
                // both axes.
                int l = (int) (size * ratio);
                int left = (size - l) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + l, left + l), null);
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
