/*
 * Elapsed-time checks measured in milliseconds from a stored start time, with one single timer and
 * 255 indexed ones. A value of zero means unset. A start time in the future is treated as the
 * phone clock having moved back, so it is restarted rather than trusted.
 */
package com.zalnotec.android.frmwrk;

public class CheckTime {
  protected static final long SECOND = 1000, MINUTE = 60 * 1000;
  private long checkTime;
  /**
   * Valid indices are 0 to 254; any other index throws ArrayIndexOutOfBoundsException.
   */
  private long[] checkTimes = new long[255];

  protected static boolean timeChangedOnPhone(long time) {
    return time > System.currentTimeMillis() && time != 0;
  }

  protected void resetCheckTime() {
    checkTime = System.currentTimeMillis();
  }

  protected void resetCheckTime(int index) {
    checkTimes[index] = System.currentTimeMillis();
  }

  protected void removeCheckTime() {
    checkTime = 0;
  }

  protected void removeCheckTime(int index) {
    checkTimes[index] = 0;
  }

  /**
   * Unlike the instance checks, this throws on a future time instead of resetting.
   */
  public static boolean compareTime(long time, long period) {
    if (timeChangedOnPhone(time)) {
       throw new RuntimeException("Phone time changed.");
    }
    return System.currentTimeMillis() - time > period;
  }

  /**
   * Called on an unset timer, it only starts the timer and returns false. Once more than period
   * has passed it returns true, restarting the timer when isTimeReset is set; start 0, period
   * 1000, call at 1500 gives true and a restart at 1500.
   */
  protected boolean checkTime(long period, boolean isTimeReset) {
    boolean result = false;
    if (checkTime == 0 || timeChangedOnPhone(checkTime)) {
      resetCheckTime();
    } else if (getTimeDiff() > period) {
      if (isTimeReset) {
        resetCheckTime();
      }
      result = true;
    }
    return result;
  }

  protected boolean checkTime(long period) {
    return checkTime(period, true);
  }

  protected boolean checkTime(int index, long period) {
    return checkTime(index, period, true);
  }

  protected boolean checkTime(int index, long period, boolean isTimeReset) {
    boolean result = false;
    if (checkTimes[index] == 0 || timeChangedOnPhone(checkTimes[index])) {
      resetCheckTime(index);
    } else if (getTimeDiff(index) > period) {
      if (isTimeReset) {
        resetCheckTime(index);
      }
      result = true;
    }
    return result;
  }

  /**
   * Also starts an unset timer, in which case it returns about 0.
   */
  protected long getTimeDiff() {
    if (checkTime == 0 || timeChangedOnPhone(checkTime)) {
      resetCheckTime();
    }
    return System.currentTimeMillis() - checkTime;
  }

  protected long getTimeDiff(int index) {
    if (checkTimes[index] == 0 || timeChangedOnPhone(checkTimes[index])) {
      resetCheckTime(index);
    }
    return System.currentTimeMillis() - checkTimes[index];
  }
}
