/*
 * A VideoView subclass whose only addition, setVideoSize, pins the drawing surface's buffer to a
 * given pixel size; the constructors pass straight through to VideoView.
 */
package com.mirovex.popupvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Myvideoview extends VideoView {

	public Myvideoview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		
	}

	public Myvideoview(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}

	public Myvideoview(Context context) {
		super(context);
		
		
	}

	public void setVideoSize(int width, int height) {
		
		getHolder().setFixedSize(width, height);
	}

}
