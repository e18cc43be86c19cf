package com.tordelor.bigtoy.common;

/**
 * A source of time
 * 
 */
public interface TimeSource {

	/**
	 * Returns the current time as a long; the unit is up to each implementation.
	 */
	long getTime();
}
