/*
 * Static canvas helpers that draw outlined boxes around rects and text on a filled background
 * anchored at a bottom-right point. Stroke width, border size and text size come from UtilView
 * static fields, and each call makes its own Paint objects.
 */
package com.zalnotec.android.frmwrk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

public class HelpDraw {
  public static void drawBox(Canvas canvas, Rect rect, int color) {
    Paint paintStroke = new Paint();
    paintStroke.setColor(color);
    paintStroke.setStyle(Style.STROKE);
    paintStroke.setStrokeWidth(UtilView.strokeWidth$);
    float bLT = UtilView.borderSize$; // border added on every side of the rect
    canvas.drawRect(rect.left - bLT, rect.top - bLT, rect.right + bLT, rect.bottom + bLT, paintStroke);
  }

  /**
   * bNoBorder is read as left, top, right, bottom and needs four entries; a true entry keeps that
   * edge on the rect instead of pushing it out by the border size.
   */
  public static void drawBox(Canvas canvas, Rect rect, int color, boolean[] bNoBorder) {
    Paint paintStroke = new Paint();
    paintStroke.setColor(color);
    paintStroke.setStyle(Style.STROKE);
    paintStroke.setStrokeWidth(UtilView.strokeWidth$);
    float bLT = UtilView.borderSize$;
    float left = rect.left - (bNoBorder[0] ? 0 : bLT);
    float top = rect.top - (bNoBorder[1] ? 0 : bLT);
    float right = rect.right + (bNoBorder[2] ? 0 : bLT);
    float bottom = rect.bottom + (bNoBorder[3] ? 0 : bLT);
    canvas.drawRect(left, top, right, bottom, paintStroke);
  }

  /**
   * The box spans from rect1's top-left corner to rect2's bottom-right corner.
   */
  public static void drawBox(Canvas canvas, Rect rect1, Rect rect2, int color) {
    Rect rect = new Rect();
    rect.left = rect1.left;
    rect.top = rect1.top;
    rect.right = rect2.right;
    rect.bottom = rect2.bottom;
    drawBox(canvas, rect, color);
  }
  public static void drawGameText(Canvas canvas, String msg, int posX2, int posY2, int fillColor, int textColor) {
    drawGameText(canvas, msg, posX2, posY2, fillColor, textColor, 0);
  }

  /**
   * The border size b pads the text on the left, and b times extraSpaceFromRightBottom pads it on
   * the right and top. With b 2 and extra 1, both side gaps are 2; with extra 0, the text ends at
   * the box's right edge.
   */
  public static void drawGameText(Canvas canvas, String msg, int posX2, int posY2, int fillColor, int textColor, int extraSpaceFromRightBottom) {
    Paint paintFill = new Paint();
    paintFill.setColor(fillColor);
    paintFill.setStyle(Style.FILL);
    Paint paintText = new Paint();
    paintText.setColor(textColor);
    paintText.setTextSize(UtilView.textSize$);
    float hTxt = paintText.getTextSize();
    float wTxt = paintText.measureText(msg);
    float bLT = UtilView.borderSize$;
    float bRB = UtilView.borderSize$ * extraSpaceFromRightBottom;
    canvas.drawRect(posX2 - wTxt - bRB, posY2 - hTxt - bRB, posX2 + bLT, posY2 + bLT, paintFill); // bound to bottom right     
    // The baseline sits one sixth of the text height above posY2, shifted by the same padding.
    canvas.drawText(msg, posX2 - wTxt + bLT - bRB, posY2 - (1.0f/6.0f) * hTxt + bLT - bRB, paintText);
  }

  /**
   * bMove is read as left, top, right, bottom; opposing flags cancel out. A left move puts all
   * horizontal padding left of the text, and the box grows past posX2. With border 2 and extra 1,
   * bL becomes 6 and bR 0. A right move puts it all on the right, and the box ends at posX2; top
   * and bottom behave the same vertically.
   */
  public static void drawGameText(Canvas canvas, String txt, int posX2, int posY2, int fillColor, int textColor, int extraSpaceFromRightBottom, boolean[] bMove) {
    Paint paintFill = new Paint();
    paintFill.setColor(fillColor);
    paintFill.setStyle(Style.FILL);
    Paint paintText = new Paint();
    paintText.setColor(textColor);
    paintText.setTextSize(UtilView.textSize$);
    float hTxt = paintText.getTextSize();
    float wTxt = paintText.measureText(txt);
    int mx = 0; // right default
    mx += (bMove[0] ? -1 : 0);
    mx += (bMove[2] ?  1 : 0);
    int my = 0; // bottom default
    my += (bMove[1] ? -1 : 0);
    my += (bMove[3] ?  1 : 0);
    float bL = UtilView.borderSize$;
    float bT = UtilView.borderSize$;
    float bR = UtilView.borderSize$ + UtilView.borderSize$ * extraSpaceFromRightBottom;
    float bB = UtilView.borderSize$ + UtilView.borderSize$ * extraSpaceFromRightBottom;
    if (mx == -1) {
      bL += bR;
      bR = 0;
    } else if (mx == 1) {
      bR += bL;
      bL = 0;
    }
    if (my == -1) {
      bT += bB;
      bB = 0;
    } else if (my == 1) {
      bB += bT;
      bT = 0;
    }
    canvas.drawRect(posX2 - wTxt - bR, posY2 - hTxt - bB, posX2 + bL, posY2 + bT, paintFill); // bound to bottom right     
    // no way to measure the text's baseline offset, so use 16.6667% of its height
    canvas.drawText(txt, posX2 - wTxt + bL - bR, posY2 - (1.0f/6.0f) * hTxt + bT - bB, paintText);
  }
}
