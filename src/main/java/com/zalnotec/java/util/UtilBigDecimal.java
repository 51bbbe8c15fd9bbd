/*
 * Builds BigDecimal values fixed at eight decimal places, rounding half up.
 */
package com.zalnotec.java.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UtilBigDecimal {
	
    public static final int DECIMAL_SCALE8 = 8;

	public static BigDecimal create(long number){
        return new BigDecimal(number+"").setScale(DECIMAL_SCALE8, RoundingMode.HALF_UP);
    }
    
    public static BigDecimal create(double number){
        // The double's string form keeps 0.1 as exactly 0.1, not its binary expansion.
        return new BigDecimal(number+"").setScale(DECIMAL_SCALE8, RoundingMode.HALF_UP);
    }
    
    public static BigDecimal create(String number){
        return new BigDecimal(number).setScale(DECIMAL_SCALE8, RoundingMode.HALF_UP);
    }
	
}
