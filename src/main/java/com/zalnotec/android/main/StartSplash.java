/*
 * Shows the splash image scaled into a rectangle computed from the bitmap's size, and plays the
 * splash tune once on the first draw. The constructor sets a 2500 ms timeout, and callNext opens
 * the menu. The rectangle is recomputed on orientation change, and the sound resources are
 * released when the view is lost.
 */
package com.zalnotec.android.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.frmwrk.GraphicsUtil;
import com.zalnotec.android.frmwrk.SoundPlay;
import com.zalnotec.android.frmwrk.UtilView;
import com.zalnotec.android.frmwrk.ViewSplash;
import com.zalnotec.android.menu.ViewMenu;

/** Start with Splash screen. */
public class StartSplash extends ViewSplash {

    private Bitmap  splash;

    private Paint   paint = new Paint();

    private Rect rect;

    private SoundPlay soundPlay;

    private boolean isSound;

    public StartSplash(Context context) {
        super((BaseActivity) context);

        // Init sound and images.
        this.soundPlay = new SoundPlay(context, "audio/all/splash.mid");

        this.splash = GraphicsUtil.loadBitmapFromAssets("img/all/splash.png");
        this.rect = UtilView
                .recalcRectForSplashView(new float[] { 0, 0, this.splash.getWidth(), this.splash.getHeight() });

        // Timeout in milliseconds for the base splash view.
        setTimeout(2500L);
    }

    @Override
    public void eventOnViewLoose() {
        soundPlay.cleanResources();
    }

    @Override
    public void onDraw1(Canvas canvas) {
        canvas.drawBitmap(this.splash, null, this.rect, this.paint);
        // The flag keeps repeated draws from restarting the tune.
        if (!this.isSound) {
            this.isSound = true;
            this.soundPlay.play();
        }
    }

    @Override
    public void onOrientationChange() {
        // Uses the same bitmap bounds as the constructor, so the rectangle follows the new screen
        // layout.
        this.rect = UtilView.recalcRectForSplashView(new float[] { 0, 0, this.splash.getWidth(), this.splash.getHeight() });
    }

    @Override
    public synchronized void callNext() {
        // New menu view.
        ViewMenu.setupMenu();
    }

}
