// Stand-in for the maker's cross-promotion library (local, no network).
package com.jalreto.mmusia.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

/** Icons stored as PNG files under cacheDir/mmusia/, one file per name. */
public class Images {

	public static boolean isExist(Context context, String name) {
		File file = new File(new File(context.getCacheDir(), "mmusia"), name);
		return file.isFile() && file.length() > 0;
	}

	/** Returns the stored icon as a BitmapDrawable, or null when it cannot be read. */
	public static Drawable loadImage(Context context, String name) {
		File file = new File(new File(context.getCacheDir(), "mmusia"), name);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) return null;
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** Stores the icon under the name; written to a temporary file first, then renamed. */
	public static void saveImage(Context context, String name, Bitmap bitmap) {
		File dir = new File(context.getCacheDir(), "mmusia");
		File tmp = null;
		try {
			dir.mkdirs();
			tmp = File.createTempFile(name, ".tmp", dir);
			try (FileOutputStream out = new FileOutputStream(tmp)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			if (tmp.renameTo(new File(dir, name))) tmp = null;
		} catch (Exception e) {
			// The icon stays in memory only.
		} finally {
			if (tmp != null) tmp.delete();
		}
	}
}
