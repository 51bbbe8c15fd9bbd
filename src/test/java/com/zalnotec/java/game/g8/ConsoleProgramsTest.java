/*
 * Runs console programs in-process and checks their printed text: statistics or usage from
 * SpinTest, output from UtilWin, each win group from WinCalcTest, and five cards from
 * DealDrawTest. run sends System.out and System.err into one buffer for the program's duration.
 * tearDown restores the streams saved when the test instance was created.
 */
package com.zalnotec.java.game.g8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnotec.java.game.s7.DealDrawTest;
import com.zalnotec.java.game.s7.WinCalcTest;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The console programs on a plain JVM.
 */
public class ConsoleProgramsTest {
  /**
   * Saved before any redirect, so tearDown can restore the real streams.
   */
  private final PrintStream out = System.out, err = System.err;

  @After
  public void tearDown() {
    System.setOut(out);
    System.setErr(err);
  }

  /** Runs the program and returns what it printed to standard output and error. */
  private static String run(Runnable program) {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush, so all output is in the buffer when run returns. Both streams share it, so their
    // lines keep their order.
    PrintStream print = new PrintStream(buffer, true);
    System.setOut(print);
    System.setErr(print);
    program.run();
    return buffer.toString();
  }

  @Test
  public void spinTestPrintsStatisticsOrUsage() {
    // 2000 spins with all eight paylines at 150, without details.
    String stats = run(() -> SpinTest.testSpin(new String[] {"2000", "150", "150", "150", "150", "150", "150", "150", "150", "nodetails"}));
    assertTrue(stats, stats.contains("WIN RATIO:"));
    assertTrue(run(() -> SpinTest.main(new String[0])).contains("WIN RATIO:"));
    // A bet that is not a number prints the usage.
    assertTrue(run(() -> SpinTest.testSpin(new String[] {"10", "150", "x"})).contains("Syntax:"));
    // All bets zero also prints the usage.
    assertTrue(run(() -> SpinTest.testSpin(new String[] {"10", "0", "0", "0", "0", "0", "0", "0", "0", "nodetails"})).contains("Syntax:"));
    assertTrue(run(() -> UtilWin.main(new String[0])).length() > 0);
  }

  @Test
  public void winCalcTestPrintsEachGroupsWin() {
    String[] groups = { "NOTHING", "_3_OF_A_KIND", "STRAIGHT", "FLUSH", "FULL_HOUSE", "_4_OF_A_KIND", "STRAIGHT_FLUSH",
        "_5_OF_A_KIND", "SEVENS_ROYAL_FLUSH", "_4_SEVENS", "NATURAL_ROYAL_FLUSH" };
    List<String> wins = new ArrayList<>();
    int group = 0;
    // Groups are split by lines starting with "-----". Each line with ") = " must name its group's
    // win after that mark. The counter rises at each separator, so every group, the last included,
    // must be followed by one.
    for (String line : run(() -> WinCalcTest.main(new String[0])).split("\n")) {
      if (line.startsWith("-----")) {
        group++;
      } else if (line.contains(") = ")) {
        assertEquals(line, groups[group], line.substring(line.indexOf(") = ") + 4).trim());
        wins.add(line);
      }
    }
    assertEquals(groups.length, group);
    // More win lines than groups, so at least one group prints several hands.
    assertTrue(wins.size() > groups.length);
  }

  @Test
  public void dealDrawTestDealsFiveCards() {
    String cards = run(() -> DealDrawTest.main(new String[0]));
    // The -1 limit keeps trailing empty pieces, so the piece count minus one equals the number of
    // "card=" marks.
    assertEquals(cards, 5, cards.split("card=", -1).length - 1);
  }
}
