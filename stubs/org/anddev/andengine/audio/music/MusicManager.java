// Stand-in for the AndEngine (GLES1) engine: the engine's music.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
