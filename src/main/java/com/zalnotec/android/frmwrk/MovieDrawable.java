/*
 * Drawable that plays an animated Movie. Each draw renders the current frame into an off-screen
 * bitmap, copies it onto the canvas, and schedules run, which invalidates and triggers the next
 * draw. Drawing and rescheduling happen only while Banner.instance.isLayoutValid holds.
 */
package com.zalnotec.android.frmwrk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.zalnotec.android.banner.Banner;

public class MovieDrawable extends Drawable implements Runnable {
  private static final int REFRESH_RATE_MILLIS = 100;
  private static final Paint PAINT_MODE = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
  private final Movie movie;
  private final int duration;
  private final Bitmap tmpBitmap;
  private final Canvas tmpCanvas;
  /**
   * Zero means not started; the next draw records its start time.
   */
  private long movieStart = 0;
  public MovieDrawable(Movie movie) {
    this.movie = movie;
    duration = movie.duration();
    tmpBitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
    tmpCanvas = new Canvas(tmpBitmap);
  }
  /**
   * Restarts playback from time zero at the next draw.
   */
  public void setFrame1() {
    movieStart =  SystemClock.uptimeMillis();
  }
  @Override
  public void draw(Canvas canvas) {
    if (Banner.instance.isLayoutValid) {
      long now = SystemClock.uptimeMillis();
      if (movieStart == 0) { 
        movieStart = now;
      }
      // The frame time is the elapsed time modulo duration, with a zero duration using 100
      // instead; a duration of 1500 and 3200 ms elapsed gives 200.
      movie.setTime((int) ((now-movieStart) % (duration == 0 ? REFRESH_RATE_MILLIS : duration)));
      // The current frame is rendered into the bitmap, then the bitmap is drawn.
      movie.draw(tmpCanvas, 0f, 0f);
      canvas.drawBitmap(tmpBitmap, 0, 0, PAINT_MODE);
      // The next tick falls on the next multiple of 100 ms of uptime: now at 1234 schedules 1300.
      scheduleSelf(this, now + REFRESH_RATE_MILLIS - now % REFRESH_RATE_MILLIS);
    }
  }
  @Override
  public void run() {
    invalidateSelf();    
  }
  @Override
  public void setAlpha(int alpha1) {
  }
  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }
  @Override
  public int getOpacity() {
    return 0;
  }
  @Override
  public int getIntrinsicWidth() {
    return movie.width();
  }
  @Override
  public int getIntrinsicHeight() {
    return movie.height();
  }
}
