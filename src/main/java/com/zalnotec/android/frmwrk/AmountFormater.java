/*
 * Formats an integer amount in hundredths as a decimal string that fits a given width.
 * formatAmount picks how many fraction digits to show (0–2) by comparing the digit count of the
 * raw number with maxLength, optionally rounds, and truncates to that many digits. formatAmount2
 * then pads the text with leading zeros, or, if the text is longer than maxLength, turns every
 * digit into 9.
 */
package com.zalnotec.android.frmwrk;

/******************************************************************************/
public class AmountFormater {

	/**
	 * When the text is too long, its length is kept but every digit becomes 9 (with max 3, "123.4"
	 * gives "999.9"). With fillZero, zeros are added on the left ("7" with max 3 gives "007");
	 * otherwise the text is returned as is.
	 */
	private static String formatAmount2(String amountPoints, int maxLength, boolean fillZero) {
		/** **************************************************************************
		 * adds filling characters at left side if amount points are not full
		 * length
		 * *********************************************************************** */
		int diff = maxLength - amountPoints.length();
		String result = amountPoints;
		if (diff < 0) {
			result = amountPoints.replaceAll("[0-9]", "9");
		} else if (fillZero) {
			StringBuilder n = new StringBuilder();
			for (int i = 0; i < diff; ++i) {
				n.append("0");
			}
			n.append(amountPoints);
			result = n.toString();
		}
		return result;
	}

	/** **************************************************************************
	 * params are: 1034, 5, 1 => result is 10.3 params are: 1034, 10, 2 =>
	 * result is 10.34
	 * 
	 * fractionLength > 2 => 2 fractionLength < 0 => 0
	 * *********************************************************************** */
	public static String formatAmount(int amountPoints, int maxLength, int fractionDigits, boolean isRound, boolean fillZero) {
		String amout = "" + amountPoints;
		int fractionLength = fractionDigits;
		// The width test uses the raw digit count. An equal count allows at most one fraction
		// digit, so 1034 with maxLength 4 gives "10.3"; a longer count allows none.
		if (maxLength - amout.length() == 0) {
			fractionLength = fractionDigits > 0 ? 1 : 0;
		} else if (maxLength - amout.length() < 0) {
			fractionLength = 0;
		}
		if (fractionLength > 2) {
			fractionLength = 2;
		}
		if (fractionLength < 0) {
			fractionLength = 0;
		}
		// Rounding adds 10 or 100 before the truncation below, so 1035 with one digit becomes 1045
		// and prints "10.4". Two fraction digits are never rounded.
		if (isRound) {
			if (fractionLength == 1) {
				int r = amountPoints % 10;
				if (r > 4) {
					amountPoints += 10;
				}
			}
			if (fractionLength == 0) {
				int r = amountPoints % 100;
				if (r > 49) {
					amountPoints += 100;
				}
			}
		}
		String s;
		if (fractionLength == 0) {
			int i = amountPoints / 100;
			s = "" + i;
			s = formatAmount2(s, maxLength, fillZero);
			return s;
		}
		if (fractionLength == 1) {
			// Drops the hundredths digit, and a zero tenth is left out: 1000 gives "10", while
			// 1034 gives "10.3".
			amountPoints = amountPoints / 10;
			int i = amountPoints % 10;
			if (i == 0) {
				s = "" + amountPoints / 10;
				s = formatAmount2(s, maxLength, fillZero);
				return s;
			} else {
				s = amountPoints / 10 + "." + amountPoints % 10;
				s = formatAmount2(s, maxLength, fillZero);
				return s;
			}
		} else {
			int i = amountPoints % 100;
			if (i == 0) {
				// Whole amounts drop the fraction: 1200 gives "12", not "12.00".
				s = "" + amountPoints / 100;
				s = formatAmount2(s, maxLength, fillZero);
				return s;
			} else {
				// two fraction digits need a leading zero below ten
				s = amountPoints / 100 + "." + (i < 10 ? "0" : "") + amountPoints % 100;
				s = formatAmount2(s, maxLength, fillZero);
				return s;
			}
		}
	}

}
