/*
 * Static wrapper around View.postOnAnimation, which runs the runnable on the next animation frame
 * and needs API 16.
 */
package com.obbetor.cr.lovesailor.utils.viewPhoto;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**刷新UI**/
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	public static void postOnAnimation(View v, Runnable r){
		v.postOnAnimation(r);
	}
}
