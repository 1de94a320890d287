// Stand-in for the AndEngine (GLES1) engine: how lines of a text line up.
package org.anddev.andengine.util;

public enum HorizontalAlign { LEFT, CENTER, RIGHT }
