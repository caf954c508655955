// Stand-in for libGDX's GL10: the constants the project names.
package com.badlogic.gdx.graphics;

public interface GL10 {
	int GL_SRC_ALPHA = 770;
	int GL_ONE_MINUS_SRC_ALPHA = 771;
	int GL_DEPTH_TEST = 2929;
	int GL_BLEND = 3042;
	int GL_TEXTURE_2D = 3553;
	int GL_MODELVIEW = 5888;
	int GL_PROJECTION = 5889;
}
