/*
 * Draws the view's bitmap into a circle. The bitmap is scaled so its shorter side fills the
 * circle, then centred, and the circle is filled through a bitmap shader. A drawable that is not a
 * plain bitmap, or a view not yet laid out, falls back to normal ImageView drawing.
 */
package com.android.customtool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its bitmap cropped to a circle.
 */
public class CircleImage extends ImageView {

	/**
	 * A single paint is reused for every draw; anti-aliasing smooths the circle's edge.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// A zero width or height would give a zero scale, and a non-bitmap drawable has no bitmap
		// to shade with, so both draw the usual way.
		if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		float size = Math.min(getWidth(), getHeight());
		// For a 200x100 view, size is 100. For a 400x300 bitmap, scale is 100/300, or about 0.333,
		// so the bitmap becomes about 133x100.
		float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
		// CLAMP repeats the edge pixels if the circle reaches past the scaled bitmap.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// Centres the scaled bitmap. In the example above the shift is ((200-133)/2, 0), about
		// (33.5, 0).
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// The radius is half the shorter view side, so the circle always fits inside the view.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2, paint);
	}
}
