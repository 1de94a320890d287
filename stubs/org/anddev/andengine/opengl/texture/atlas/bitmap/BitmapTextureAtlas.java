// Stand-in for the AndEngine (GLES1) engine: a texture that images are placed on.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas extends Texture {
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight);
	}

	/** An image that does not fit inside the atlas at the given place is refused. */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTexturePositionX, final int pTexturePositionY) {
		if(pTexturePositionX < 0 || pTexturePositionY < 0 || pTexturePositionX + pSource.getWidth() > getWidth() || pTexturePositionY + pSource.getHeight() > getHeight()) {
			throw new IllegalArgumentException(pSource + " does not fit in a " + getWidth() + "x" + getHeight() + " atlas");
		}
	}
}
