// Stand-in for the AndEngine (GLES1) engine: a texture of a set size; nothing goes to a GPU.
package org.anddev.andengine.opengl.texture;

public abstract class Texture {
	private final int mWidth;
	private final int mHeight;

	protected Texture(final int pWidth, final int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
