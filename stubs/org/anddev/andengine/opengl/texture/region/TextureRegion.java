// Stand-in for the AndEngine (GLES1) engine: a rectangle of a texture that holds one image.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegion {
	private final IBitmapTextureAtlasSource mSource;
	private float mWidth;
	private float mHeight;

	public TextureRegion(final Texture pTexture, final IBitmapTextureAtlasSource pSource) {
		mSource = pSource;
		mWidth = pSource.getWidth();
		mHeight = pSource.getHeight();
	}

	/** Names the image the region shows, such as its asset path. */
	@Override
	public String toString() {
		return mSource.toString();
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}
}
