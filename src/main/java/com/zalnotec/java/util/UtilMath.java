/*
 * Uses one shared SecureRandom for inclusive-range picks, for picks that skip excluded values, and
 * for weighted choices. A weighted choice takes two steps. First, convertToPseudoBounds rewrites a
 * probability map in place into cumulative bounds scaled by 10^7 and returns the scaled total.
 * Then getRandom draws against those bounds in the map's iteration order, so that order must stay
 * the same between the two calls.
 */
package com.zalnotec.java.util;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

public class UtilMath {

	@SuppressLint("TrulyRandom")
	private static Random RNGGeneratorID = new SecureRandom();
	/**
	 * 10^7 integer steps make up 100 percent, so a probability of 1 maps to 10,000,000 and 0.25
	 * maps to 2,500,000.
	 */
	public static int NUM_FOR_100_PERCENT = (int) Math.pow(10, 7);
	public static BigDecimal BIG_DECIMAL_FOR_100_PERCENT = UtilBigDecimal.create(NUM_FOR_100_PERCENT);
	
	private static BigDecimal getMaxHitPseudoNumberForProbabilityCalculation(Map<?,BigDecimal> probMap){
		BigDecimal totalProbality = BigDecimal.ZERO;
		for (Map.Entry<?,BigDecimal> probEntry : probMap.entrySet()) {
			totalProbality = totalProbality.add(probEntry.getValue());
		}
		return totalProbality.multiply(BIG_DECIMAL_FOR_100_PERCENT);
	}
	
	public static int getRndChoice(int rangeFrom, int rangeTo){
		// Both bounds are inclusive: (3,5) calls nextInt(3), which gives 0 to 2, then adds 3. If
		// rangeTo is below rangeFrom, nextInt throws.
		return RNGGeneratorID.nextInt(rangeTo-rangeFrom+1) + rangeFrom;
	}
	
	public static int getRndChoice(int rangeFrom, int rangeTo,TreeSet<Integer> treeSetExclusion1,TreeSet<Integer> treeSetExclusion2){
		final TreeSet<Integer> treeSetExclusion = new TreeSet<Integer>();
		treeSetExclusion.addAll(treeSetExclusion1);
		treeSetExclusion.addAll(treeSetExclusion2);
		return getRndChoice(rangeFrom,rangeTo,treeSetExclusion);
	}
	
	public static int getRndChoice(int rangeFrom, int rangeTo,TreeSet<Integer> treeSetExclusion){
		// Starts at a uniform pick and walks up or down, in a randomly chosen direction, to the
		// nearest value that is not excluded. If it passes the end of the range it tries the other
		// way, and if every value is excluded it throws ArithmeticException.
		final int val = getRndChoice(rangeFrom, rangeTo);
		int direction = getRndChoice(0,1);
		Integer ret;
		if(direction == 0){
			ret = getRndChoiceDirection1(val, rangeTo, treeSetExclusion);
			if(ret != null){
				return ret;
			}
			ret = getRndChoiceDirection2(val, rangeFrom, treeSetExclusion);
			if(ret != null){
				return ret;
			}
		}else{
			ret = getRndChoiceDirection2(val, rangeFrom, treeSetExclusion);
			if(ret != null){
				return ret;
			}
			ret = getRndChoiceDirection1(val, rangeTo, treeSetExclusion);
			if(ret != null){
				return ret;
			}
		}
		throw new ArithmeticException();
	}

	private static Integer getRndChoiceDirection1(int val1, int rangeTo, TreeSet<Integer> treeSetExclusion) {
		while(treeSetExclusion.contains(val1)){
			if(++val1 > rangeTo){
				return null;
			}
		}
		return val1;
	}
	
	private static Integer getRndChoiceDirection2(int val2, int rangeFrom, TreeSet<Integer> treeSetExclusion) {
		while(treeSetExclusion.contains(val2)){
			if(--val2 < rangeFrom){
				return null;
			}
		}
		return val2;
	}

	// Replaces each probability in the map by its cumulative scaled upper bound
	public static BigDecimal convertToPseudoBounds(Map<?, BigDecimal> probMap) {
		BigDecimal maxHitPseudoNumberForProbabilityCalculation = getMaxHitPseudoNumberForProbabilityCalculation(probMap);
		BigDecimal probBound = BigDecimal.ZERO;
		for (Map.Entry<?,BigDecimal> probEntry : probMap.entrySet()) {
			BigDecimal probability = probEntry.getValue();
			// For example, probabilities 0.2 and 0.5 become bounds 2,000,000 and 7,000,000, and
			// the returned total is 7,000,000.
			probBound = probBound.add(probability.multiply(BIG_DECIMAL_FOR_100_PERCENT));
			probEntry.setValue(probBound);
		}
		return maxHitPseudoNumberForProbabilityCalculation;
	}

	public static Object getRandom(Map<?, BigDecimal> probMap, BigDecimal maxPseudoVal, BigDecimal maxHitPseudoVal) {
		Object retObj = null;
		int rnd = getRndChoice(0,maxPseudoVal.intValue());
		BigDecimal rndVal = UtilBigDecimal.create(rnd);
		// A draw above the scaled total hits no entry, so when the probabilities sum to less than
		// maxPseudoVal some draws return null.
		if(maxHitPseudoVal.compareTo(rndVal) == -1) {
			return null;
		} else {
			for(Map.Entry<?,BigDecimal> probEntry : probMap.entrySet()){
				// The first bound at or above the draw wins: with bounds 2,000,000 and 7,000,000,
				// a draw of 3,000,000 returns the second key.
				if(rndVal.compareTo(probEntry.getValue()) <= 0){
					retObj = probEntry.getKey();
					return retObj;
				}
			}
			return retObj;
		}
	}

	public static boolean evaluateProbability(BigDecimal probability) {
		int rnd = getRndChoice(1, NUM_FOR_100_PERCENT);
		BigDecimal rndVal = UtilBigDecimal.create(rnd);
		BigDecimal probabilityVal = probability.multiply(BIG_DECIMAL_FOR_100_PERCENT);
		// A draw from 1 to 10^7 succeeds when it is at most the scaled probability, so 0.25
		// succeeds for 2,500,000 of the draws.
		return (rndVal.compareTo(probabilityVal) <= 0);
	}

	
}
