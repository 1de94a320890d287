// Stand-in for the AndEngine (GLES1) engine: a font no glyph is drawn with; its size measures text.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final float mSize;

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mSize = pSize;
	}

	/** Each character is taken as half the font's size wide. */
	public float getStringWidth(final String pText) {
		return pText.length() * mSize / 2;
	}

	public float getLineHeight() {
		return mSize;
	}
}
