/*
 * OkHttpConfig checks it on every request when the init params supply one.
 */
package com.jalravex.httplib.interfaces;

/**
 * Tells whether the device has a network; without one a request fails at once.
 */
public interface NetworkMonitor {
    boolean isConnected();
}
