/*
 * Loads an image into a CustomizeImageView through a file cache. doInBackground returns the cached
 * file path, or null on any failure. onPostExecute decodes that file, or falls back to the resId
 * resource when there is no path, rounding the corners when cornerRadius is positive. It then sets
 * the result as the view's background or its image, depending on asBackground. The constructor
 * shown sets cornerRadius and resId to 0 and asBackground to true, so its tasks set a plain
 * background and never use the fallback.
 */
package com.qualano.android.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qualano.android.api.AsyncTaskBase;
import com.qualano.android.util.AmountUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public final class ImageLoadTask extends AsyncTaskBase {

	final CustomizeImageView imageView;
	final String url;
	final boolean asBackground;
	final ImageLoadCallback callback;
	final int cornerRadius;
	final int resId;

	public ImageLoadTask(CustomizeImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
		this.cornerRadius = 0;
		this.resId = 0;
		this.asBackground = true;
		this.callback = null;
	}

	private String fetchImage() {
		try {
			// Files are named by the URL's hash code under the cache directory; a file that
			// already exists is returned without downloading again.
			String filePath = CustomizeImageView.cacheDir + url.hashCode();
			if (!new File(filePath).exists()) {
				AmountUtils.saveStream((InputStream) new URL(url).getContent(), filePath);
			}
			return filePath;
		} catch (Exception e) {
		}
		// Any exception, such as a failed download, yields null, and onPostExecute treats null as
		// having no file.
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchImage();
	}

	@Override
	protected final void onPostExecute(Object path) {
		Drawable drawable = null;
		if (path != null) {
			if (cornerRadius > 0) {
				Bitmap bitmap = CustomizeImageView.roundCorners(BitmapFactory.decodeFile((String) path), cornerRadius);
				drawable = new BitmapDrawable(bitmap);
			} else {
				drawable = Drawable.createFromPath((String) path);
			}
		} else if (resId > 0) {
			if (cornerRadius > 0) {
				Bitmap bitmap = CustomizeImageView.roundCorners(BitmapFactory.decodeResource(imageView.getContext().getResources(), resId), cornerRadius);
				drawable = new BitmapDrawable(bitmap);
			} else {
				drawable = new BitmapDrawable(BitmapFactory.decodeResource(imageView.getContext().getResources(), resId));
			}
		}
		// With no path and resId 0, the drawable stays null and the view is left as it was.
		if (drawable != null) {
			if (asBackground) {
				imageView.setBackgroundDrawable(drawable);
			} else {
				imageView.setImageDrawable(drawable);
			}
		}
	}
}
