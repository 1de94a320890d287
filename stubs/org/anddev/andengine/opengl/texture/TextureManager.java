// Stand-in for the AndEngine (GLES1) engine: the textures an engine has loaded.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
	private final Set<Texture> mTextures = new HashSet<Texture>();

	/** False when the texture was loaded already. */
	public boolean loadTexture(final Texture pTexture) {
		return mTextures.add(pTexture);
	}
}
