package app.miteren.cn.pop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads small bitmaps of album pictures off the main thread and keeps them in a memory cache
 * (an eighth of the app's memory). The thumbnail file is used when there is one, the picture
 * itself, scaled down, otherwise.
 */
public class BitmapCache {
    private static final int THUMB_SIZE = 200;

    public interface BitmapLoadCallback {
        /**
         * Called on the main thread; params[0] is the picture path the load was for.
         */
        void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public void displayBitmap(final ImageView imageView, final String thumbnailPath, final String imagePath,
                              final BitmapLoadCallback callback) {
        if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(imagePath)) {
            return;
        }
        final String key = TextUtils.isEmpty(imagePath) ? thumbnailPath : imagePath;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            callback.onBitmapLoaded(imageView, cached, imagePath);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String source = !TextUtils.isEmpty(thumbnailPath) && new File(thumbnailPath).exists()
                        ? thumbnailPath : imagePath;
                final Bitmap bitmap = decodeSampled(source, THUMB_SIZE);
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(imageView, bitmap, imagePath);
                    }
                });
            }
        });
    }

    /**
     * Decodes path at a power-of-two reduction so that its smaller side is about size pixels;
     * null if the file cannot be decoded.
     */
    static Bitmap decodeSampled(String path, int size) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        int smaller = Math.min(options.outWidth, options.outHeight);
        while (smaller / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
