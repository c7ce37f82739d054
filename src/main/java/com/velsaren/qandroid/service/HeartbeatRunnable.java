/*
 * Posted by SystemService.heartbeat; each run sends the status request, which posts the next run.
 */
package com.velsaren.qandroid.service;

final class HeartbeatRunnable implements Runnable {

    private SystemService service;

    HeartbeatRunnable(SystemService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.sendRequest();
    }
}
