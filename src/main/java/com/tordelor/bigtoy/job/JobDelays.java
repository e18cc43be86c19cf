/*
 * Holds three shared delay values that any code may read or reassign.
 */
package com.tordelor.bigtoy.job;

public class JobDelays {

	public static int baseDelay = 0;
	public static int mediumDelay = 500;
	public static int maxDelay = 1000;
}
