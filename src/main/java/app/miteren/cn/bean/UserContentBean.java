package app.miteren.cn.bean;

import android.graphics.Bitmap;

/**
 * Holds one image up to three times at once: as an original bitmap, a thumbnail and raw bytes.
 */
public class UserContentBean {
	public String name;
	public String path;
	public String content;
	public int level;
	// Images stay on the device; the chat JSON sent over IM carries the text fields only.
	public transient Bitmap originalBitmap;
	public transient Bitmap thumbBitmap;
	public byte[] originalBytes;
}
