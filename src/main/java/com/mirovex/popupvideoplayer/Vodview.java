/*
 * Works like a plain VideoView, except that setVideoSize fixes the surface holder's buffer at the
 * given width and height in pixels instead of letting it follow the view.
 */
package com.mirovex.popupvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Vodview extends VideoView {

	public Vodview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public Vodview(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public Vodview(Context context) {
		super(context);
		
	}

	public void setVideoSize(int width, int height) {
		
		  getHolder().setFixedSize(width, height);
	}

}
