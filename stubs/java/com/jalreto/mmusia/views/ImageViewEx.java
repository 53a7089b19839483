// Stand-in for the maker's cross-promotion library (local, no network).
package com.jalreto.mmusia.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.jalreto.mmusia.MCommon;
import com.jalreto.mmusia.image.cache.Images;

import java.io.FileInputStream;
import java.io.InputStream;

public class ImageViewEx {

	/**
	 * Loads the icon at url synchronously and puts it into MCommon.drawableMap under url.
	 * "file:..." and absolute paths are local files; anything else is a class-path resource.
	 * With store, the icon is also saved with Images under MCommon.alphaNum(url, "").
	 * Nothing happens when the icon cannot be found or decoded.
	 */
	public static void arthur_fetchDrawable(Context context, String url, boolean store) {
		Bitmap bitmap = null;
		try (InputStream in = url.startsWith("file:") ? new FileInputStream(Uri.parse(url).getPath())
				: url.startsWith("/") ? new FileInputStream(url)
				: ImageViewEx.class.getClassLoader().getResourceAsStream(url)) {
			if (in != null) bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			// Missing or unreadable: no entry.
		}
		if (bitmap == null) return;
		MCommon.drawableMap.put(url, new BitmapDrawable(context.getResources(), bitmap));
		if (store) Images.saveImage(context, MCommon.alphaNum(url, ""), bitmap);
	}
}
