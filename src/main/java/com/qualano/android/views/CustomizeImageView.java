package com.qualano.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose pictures are loaded from the network into a file cache.
 */
public class CustomizeImageView extends ImageView {

	/** Folder of the image cache, ending with a separator. */
	public static String cacheDir;

	public CustomizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (cacheDir == null) {
			cacheDir = context.getCacheDir().getAbsolutePath() + "/";
		}
	}

	/**
	 * @return a copy of the bitmap with its corners rounded by the given radius
	 */
	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
