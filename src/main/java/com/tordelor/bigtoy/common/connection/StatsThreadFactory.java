/*
 * Supplies the StatsBus executor's worker thread, giving every thread it makes the same fixed name
 * so it is easy to spot.
 */
package com.tordelor.bigtoy.common.connection;

import java.util.concurrent.ThreadFactory;

class StatsThreadFactory implements ThreadFactory {

    final StatsBus bus;

    StatsThreadFactory(StatsBus bus) {
        this.bus = bus;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "stats-bus-thread");
    }

}
