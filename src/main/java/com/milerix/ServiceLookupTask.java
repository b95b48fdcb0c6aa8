/*
 * Runnable that fetches a system service by name into results[0] and sets results[1] to TRUE as a
 * done flag. It then wakes one thread waiting on the shared lock, and both writes happen while
 * that lock is held.
 */
package com.milerix;

class ServiceLookupTask implements Runnable {
    private final Object lock;
    private final String serviceName;
    final gxSelectUFOActivity activity;

    ServiceLookupTask(gxSelectUFOActivity activity, Object lock, Object[] results, String serviceName) {
        this.activity = activity;
        this.lock = lock;
        this.results = results;
        this.serviceName = serviceName;
    }
    private final Object[] results;

    public void run() {
        synchronized (this.lock) {
            this.results[0] = activity.getSystemService(this.serviceName);
            this.results[1] = Boolean.TRUE;
            this.lock.notify();
        }
    }
}
