package com.zalnotec.android.frmwrk;

/**
 * Turns time since reset into progress 0..1 for a motion whose speed changes linearly from speed1
 * to speed2.
 */
public class MotionCalc extends CheckTime {
  private int speed1, speed2;
  private double motionTimeMillis, motionLength;
  public MotionCalc(int gameStageSpeedLevelFrom, int gameStageSpeedLevelTo) {
    // Speeds below 1 become 1, so the root and divisions stay positive.
    speed1 = gameStageSpeedLevelFrom > 0 ? gameStageSpeedLevelFrom : 1;
    speed2 = gameStageSpeedLevelTo > 0 ? gameStageSpeedLevelTo : 1;
    // motion time shrinks with the geometric mean of both speeds
    double time = 100d / Math.sqrt(speed1 * speed2);
    // E.g. speeds 4 and 25 give 100 / 10 = 10 s, i.e. 10000 ms.
    motionTimeMillis = time * SECOND;
    // distance covered while the speed changes linearly from speed1 to speed2
    motionLength = speed1 * (motionTimeMillis) - 0.5d * (speed1 - speed2) * (motionTimeMillis);
  }
  public void reset() {
    resetCheckTime();
  }
  public double getPosition() {
    double position;
    long time = getTimeDiff();
    // current speed, interpolated linearly between speed1 and speed2
    double speed = (speed1 * (motionTimeMillis - time) + speed2 * time) / motionTimeMillis;
    if (speed < 0d) { // motion time is over
      position = 1.0d;
    } else {
      double track = speed1 * time - 0.5d * (speed1 - speed) * time;
      position = track / motionLength;
      // Clamped to exactly 1.0 because MotionLabel tests for that value to start the next leg.
      position = position > 1 ? 1 : position;
    }
    return position;
  }
}
