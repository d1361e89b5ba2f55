package app.miteren.cn.pop;

import java.util.ArrayList;

/**
 * The photos chosen for a refund application (at most three), shared by the application screen,
 * the album and the preview.
 */
public class PhotoManager {
    public static ArrayList<CameraImageItem> selectedImages = new ArrayList<CameraImageItem>();
    /**
     * How many of the chosen photos the application screen has drawn so far.
     */
    public static int loadedCount = 0;
}
