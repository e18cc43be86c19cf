/*
 * Lazily creates one process-wide JobManager bound to the application instance; getInstance is
 * synchronized, so concurrent first calls still create only one.
 */
package com.tordelor.bigtoy.job;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.tordelor.bigtoy.ToysApplication;

public class JobManagerHolder {

	private static JobManager instance;

	public static synchronized JobManager getInstance() {
		if (instance == null) {
			createJobManager();
		}
		return instance;
	}

	private static void createJobManager() {

		// Requires ToysApplication.instance to be set before the first getInstance call.
		Configuration configuration = new Configuration.Builder(ToysApplication.instance)
				.minConsumerCount(1)
				.maxConsumerCount(3)
				.loadFactor(5)
				.consumerKeepAlive(120)
				.build();

		instance = new JobManager(ToysApplication.instance, configuration);
	}
}
