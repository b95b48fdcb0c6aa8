package com.milerix;

class ServiceLookupTask implements Runnable {
    private final Object lock;
    private final String serviceName;
    final gxSelectUFOActivity activity;

    ServiceLookupTask(gxSelectUFOActivity activity, Object obj, Object[] objArr, String str) {
        this.activity = activity;
        this.lock = obj;
        this.results = objArr;
        this.serviceName = str;
    }
    private final Object[] results;

    /**
     * The caller waits on lock; results[1] set to TRUE marks completion so a waiter can tell a
     * real notify from a spurious wakeup.
     */
    public void run() {
        synchronized (this.lock) {
            this.results[0] = activity.getSystemService(this.serviceName);
            this.results[1] = Boolean.TRUE;
            this.lock.notify();
        }
    }
}
