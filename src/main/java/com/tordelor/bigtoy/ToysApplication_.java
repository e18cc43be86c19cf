/*
 * Subclass that records itself in its own static field before running the parent's onCreate; its
 * init step does nothing.
 */
package com.tordelor.bigtoy;

public final class ToysApplication_
    extends ToysApplication
{

    private static ToysApplication sInstance;

    @Override
    public void onCreate() {
        sInstance = this;
        init();
        super.onCreate();
    }

    private void init() {
    }

}
