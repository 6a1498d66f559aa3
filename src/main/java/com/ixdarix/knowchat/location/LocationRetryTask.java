/*
 * Polling step run on LocationHelper's handler. Each run counts one attempt, then either delivers
 * a found fix or posts itself again 1200 ms later, and it gives up after the third attempt without
 * a fix.
 */
package com.ixdarix.knowchat.location;

/**
 * <pre>
 *     desc   : 定位结果轮询任务，最多检查三次
 * </pre>
 */

class LocationRetryTask implements Runnable {

    final LocationHelper manager;

    LocationRetryTask(LocationHelper manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.retryCount++;
        if (manager.lastLocation != null) {
            manager.handler.removeCallbacks(this);
            if (manager.locationClient.isStarted()) {
                manager.locationClient.stop();
            }
            manager.retryCount = 0;
            manager.reportLocation(manager.lastLocation);
            manager.notifyCallbacks(manager.lastLocation);
        } else {
            // The third empty poll comes about 3.6 s after the start; the client is stopped and
            // every callback receives null.
            if (manager.retryCount == 3) {
                manager.handler.removeCallbacks(this);
                if (manager.locationClient != null && manager.locationClient.isStarted()) {
                    manager.locationClient.stop();
                }
                manager.retryCount = 0;
                manager.notifyCallbacks(null);
            } else {
                manager.handler.postDelayed(manager.retryRunnable, 1200);
            }
        }
    }
}
