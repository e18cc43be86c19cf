/*
 * Process-wide singleton that numbers XmppTask jobs and runs them one at a time on a single
 * background thread; ensureExecutor must run before any submit, since executor starts null.
 */
package com.tordelor.bigtoy.common.connection;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class StatsBus {

    private static final StatsBus instance = new StatsBus();

    private ScheduledExecutorService executor;

    public static int sequence = 0;

    private StatsBus() {
    }

    public static StatsBus getInstance() {
        return instance;
    }

    public void submit(XmppTask task) {
        // Ids start at 1: the first submit sets sequence to 1, the second to 2, and so on.
        sequence++;
        task.setTaskId(sequence);
        executor.execute(task);
    }

    public void ensureExecutor() {
        synchronized (StatsBus.class) {
            if (executor == null)
                executor = Executors.newSingleThreadScheduledExecutor(new StatsThreadFactory(this));
        }
    }

}
