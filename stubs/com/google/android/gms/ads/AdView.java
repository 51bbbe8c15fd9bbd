// Stand-in for the ad service's banner view: once a request is loaded it draws a plain box of its
// size with the word "Ad"; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A view of its AdSize (dp) that shows a coloured box with "Ad" while loaded and not paused.
 */
public class AdView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private AdSize adSize;
    private boolean isLoaded, isPaused;

    public AdView(Context context) {

        super(context);
    }

    public void setAdSize(AdSize adSize) {

        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {

        // no ad unit is contacted here
    }

    public void loadAd(AdRequest adRequest) {

        isLoaded = true;
        invalidate();
    }

    public void pause() {

        isPaused = true;
        invalidate();
    }

    public void resume() {

        isPaused = false;
        invalidate();
    }

    public void destroy() {

        isLoaded = false;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        float density = getResources().getDisplayMetrics().density;

        setMeasuredDimension(resolveSize((int)(adSize.width*density), widthMeasureSpec),
                             resolveSize((int)(adSize.height*density), heightMeasureSpec));
    }

    @Override protected void onDraw(Canvas canvas) {

        if(isLoaded == false || isPaused) {

            return;
        }

        paint.setColor(Color.rgb(255, 200, 0));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(getHeight()/2.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Ad", getWidth()/2.0f, (getHeight() - paint.ascent() - paint.descent())/2.0f, paint);
    }
}
