/*
 * Splash view for G8 that computes graphics sizes when built and, when callNext fires, replaces
 * the activity's content with a new ViewG8; drawing, view-loss and orientation events are ignored.
 */
package com.zalnotec.android.game.g8;

import android.content.Context;
import android.graphics.Canvas;

import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.frmwrk.UtilView;
import com.zalnotec.android.frmwrk.ViewSplash;

public class G8Start extends ViewSplash {
    
    private Context context;

    public G8Start (Context context) {
        super((BaseActivity)context);
        this.context = context;
        UtilView.calcGraphicsSizes(this.context, -1, 1, G8Start.class.getName() + "/constructor");
    }

    // Call main view
    @Override
    public synchronized void callNext () {
        // setContentView must run on the UI thread, so the switch is posted there whatever thread
        // calls callNext.
        getActivity().runOnUiThread(new Runnable () {
            @Override
            public void run () {
                BaseActivity ba = (BaseActivity)context;
                ViewG8 view = new ViewG8(ba);
                ba.setContentView(view);
            }
        });
    }

    @Override
    public void eventOnViewLoose () {}

    // Not draw
    @Override
    public void onDraw1 (Canvas canvas) {}

    @Override
    public void onOrientationChange () {}

}
