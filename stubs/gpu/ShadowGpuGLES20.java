package gpu;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for the GPU under Robolectric, whose GLES20 answers null and 0: a device with OpenGL
 * ES 2.0 that has non-power-of-two textures and a maximum texture size of 4096.
 */
@Implements(GLES20.class)
public class ShadowGpuGLES20 extends ShadowGLES20
{
	public static final String EXTENSIONS = "GL_OES_texture_npot GL_OES_rgb8_rgba8 GL_OES_depth24";
	public static final int MAX_TEXTURE_SIZE = 4096;

	@Implementation
	protected static String glGetString(int name)
	{
		return name == GLES20.GL_EXTENSIONS ? EXTENSIONS : null;
	}

	@Implementation
	protected static void glGetIntegerv(int name, IntBuffer params)
	{
		if (name == GLES20.GL_MAX_TEXTURE_SIZE)
			params.put(params.position(), MAX_TEXTURE_SIZE);
	}
}
