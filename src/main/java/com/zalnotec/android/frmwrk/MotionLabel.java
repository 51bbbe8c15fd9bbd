/*
 * Moves a label along straight legs between nine fixed points: the origin and eight points on a
 * circle of radius range. It starts from the origin toward a random circle point. Each leg is
 * timed by a MotionCalc. When a leg finishes, getPosition picks the next point and restarts the
 * timer.
 */
package com.zalnotec.android.frmwrk;

import com.zalnotec.java.util.UtilMath;

public class MotionLabel {
  private final static float sqrt2 = (float) Math.sqrt(2);
  /**
   * Slot 0 is the origin, and slots 1 to 8 run around the circle 45 degrees apart, starting at (0,
   * range).
   */
  private float[][] points = new float[8 + 1][];
  private float[] pointFrom, pointTo, lastPos;
  private float[] fromToLength;
  private MotionCalc motionCalc;
  private int index;
  private int speedFrom, speedTo;
  public MotionLabel(float range, int speedFrom1, int speedTo1) {
    speedFrom = speedFrom1;
    speedTo = speedTo1;
    points[0] = new float[] { 0, 0 };
    points[1] = new float[] { 0, range };
    points[2] = new float[] { range / sqrt2, range / sqrt2 };
    points[3] = new float[] { range, 0 };
    points[4] = new float[] { points[2][0], points[2][1] * -1 };
    points[5] = new float[] { points[1][0], points[1][1] * -1 };
    points[6] = new float[] { points[4][0] * -1, points[4][1] };
    points[7] = new float[] { points[3][0] * -1, points[3][1] };
    points[8] = new float[] { points[6][0], points[6][1] * -1 };
    reset();
  }
  private void setFromToLength() {
    fromToLength = new float[] { pointTo[0] - pointFrom[0], pointTo[1] - pointFrom[1] };
  }
  public void reset() {
    // The third element holds the point's index.
    pointFrom = AndroidArray.copy(points[0], 3);
    pointFrom[2] = 0;
    index = UtilMath.getRndChoice(1, 8);
    pointTo = AndroidArray.copy(points[index], 3);
    pointTo[2] = index;
    motionCalc = new MotionCalc(speedFrom, speedTo);
    setFromToLength();
  }
  /**
   * The new MotionCalc's timer is unset until its first getPosition, so that call starts the leg
   * over.
   */
  public void setSpeed(int 
      gameStageSpeedLevelFrom, int gameStageSpeedLevelTo) {
    motionCalc = new MotionCalc(gameStageSpeedLevelFrom, gameStageSpeedLevelTo);
    speedFrom = gameStageSpeedLevelFrom;
    speedTo = gameStageSpeedLevelTo;
  }
  public float[] getPosition() {
    double position = motionCalc.getPosition();
    if (position == 1.0d) {
      pointFrom[0] = pointTo[0];
      pointFrom[1] = pointTo[1];
      pointFrom[2] = pointTo[2];
      index += UtilMath.getRndChoice(-1, 1);
      // Maps the stepped index into 1 to 8 by adding 5 with wraparound: index 3 with step 0 gives
      // 8, and 4 with step +1 gives 2.
      index = (index + 4) % 8 + 1;
      pointTo = AndroidArray.copy(points[index], 3);
      pointTo[2] = index;
      setFromToLength();
      motionCalc.reset();
      // Recomputed after the reset, so the new leg starts at about position 0 from pointFrom.
      position = motionCalc.getPosition();
    }
    float x = (float) (pointFrom[0] + fromToLength[0] * position);
    float y = (float) (pointFrom[1] + fromToLength[1] * position);
    lastPos = new float[] {x, y};
    return lastPos;
  }
}
