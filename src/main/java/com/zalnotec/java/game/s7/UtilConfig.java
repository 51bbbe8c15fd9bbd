/*
 * Logs every TypeWin name with its current winCoeff as one multi-line message under Config's
 * class. Config calls it after setting the coefficients, and it always returns true.
 */
package com.zalnotec.java.game.s7;

import com.zalnotec.java.util.UtilLog;

public class UtilConfig {

    static boolean logConfig() {

        StringBuilder sb = new StringBuilder();
        sb.append("");

        sb.append("\n");
        sb.append("  Striking7s CONFIGURATION");
        sb.append("\n");
        sb.append("");
        sb.append("\n");

        for (TypeWin w : TypeWin.values()) {
            sb.append("\nWin combination: ");
            sb.append(w.name());
            sb.append(", win coeff.: ");
            sb.append(w.winCoeff);
        }

        sb.append("");

        UtilLog.log(Config.class, sb.toString());

        return true;
    }

}
