/*
 * Starts at most one popup service per launch, then finishes. The static startCode flags of four
 * services are checked in a fixed order, and only the first one holding its expected value is
 * started.
 */
package com.mirovex.popupvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MyServiceStart extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		if(VideoPopupService1.startCode==100){
			
			// The code is advanced before the service starts, so a repeat launch skips this
			// service while its code stays at 200.
			VideoPopupService1.startCode=200;
            Intent i1 = new Intent(this,VideoPopupService1.class);
            startService(i1);
		}else
			if(VideoPopupService2.startCode==300) {

				VideoPopupService2.startCode=400;
                Intent i = new Intent(this,VideoPopupService2.class);
                startService(i);
			}
			else if(VideoPopupService3.startCode==500) {
				VideoPopupService3.startCode=600;
                Intent i = new Intent(this,VideoPopupService3.class);
                startService(i);
			}
			else if(VideoPopupService4.startCode==1000) {
				VideoPopupService4.startCode=2000;	
                Intent i = new Intent(this,VideoPopupService4.class);
                startService(i);
		
	         	}
			
		
			// Runs after the whole chain, so the activity closes even when no code matched.
			finish();
	
	}
}
