/*
 * Holds a texture's original and final sizes, each starting at 1.
 */
package com.CytaBex.blurengine;

public class TextureAtributes
{
	public int mOriginalwidth=1;
	public int mOriginalheight=1;
	
	public int mWidth=1;
	public int mHeight=1;
}
