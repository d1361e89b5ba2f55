package app.miteren.cn.pop;

import android.graphics.Bitmap;

/**
 * One picture: its file, an optional thumbnail file, and the bitmap shown for it (for a photo
 * from the album it is decoded from the file, scaled down, when first needed).
 */
public class CameraImageItem {
    private static final int DISPLAY_SIZE = 300;

    public String imagePath;
    public String thumbnailPath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            bitmap = BitmapCache.decodeSampled(imagePath, DISPLAY_SIZE);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
