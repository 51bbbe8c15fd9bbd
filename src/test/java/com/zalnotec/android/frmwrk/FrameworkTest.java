package com.zalnotec.android.frmwrk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;

/**
 * Drawing and reading helpers that the games rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkTest {

  @Test
  public void gameTextMovedLeftAndUpTakesTheOtherPadding() {
    UtilView.borderSize$ = 2;
    UtilView.textSize$ = 20;
    Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    // border 2, extra 1: moved left and up, the box reaches 2 + 2 + 2 past the text's corner
    HelpDraw.drawGameText(new Canvas(bitmap), "", 100, 100, Color.RED, Color.WHITE, 1, new boolean[] {true, true, false, false});
    assertEquals(Color.RED, bitmap.getPixel(104, 104));
  }

  @Test
  public void streamReadingShortOfAvailableKeepsAllBytes() {
    byte[] data = {1, 2, 3, 4, 5, 6, 7};
    // reports more than one read returns, as a network stream may
    ByteArrayInputStream in = new ByteArrayInputStream(data) {
      @Override
      public synchronized int read(byte[] b, int off, int len) {
        return super.read(b, off, Math.min(len, 2));
      }
    };
    assertArrayEquals(data, UtilInputStream.readToByteArray(in));
  }
}
