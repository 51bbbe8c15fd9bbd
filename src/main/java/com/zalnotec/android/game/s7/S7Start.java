/*
 * Splash view that calculates graphics sizes when it is constructed. When callNext fires, it
 * replaces the activity's content with a new ViewS7. The context must be a BaseActivity, because
 * the constructor casts it.
 */
package com.zalnotec.android.game.s7;

import android.content.Context;
import android.graphics.Canvas;

import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.frmwrk.UtilView;
import com.zalnotec.android.frmwrk.ViewSplash;

public class S7Start extends ViewSplash {
	private Context context;
	
	public S7Start(Context context) {
		super((BaseActivity) context);
		this.context = context;
		UtilView.calcGraphicsSizes(context, -1, 1, S7Start.class.getName() + "/constructor");
	}

	@Override
	public void eventOnViewLoose(){
		//not implemented
	}

	@Override
	public void onDraw1(Canvas canvas){
		// not implemented
	}

	@Override
	public void onOrientationChange(){
		//here you can update positions of images
	}
	
	@Override
	public synchronized void callNext(){
		// The content is swapped through runOnUiThread, because setContentView must run on the UI
		// thread.
		getActivity().runOnUiThread(new Runnable(){
			public void run(){
				BaseActivity activity = (BaseActivity) context;
				ViewS7 view = new ViewS7(activity);
				activity.setContentView(view);
			}
		});		
	}
}
