/*
 * Declares paired onStart and onStop callbacks for implementers to receive.
 */
package net.quavato.aqnc.base;

public interface Lifecycle {
    void onStart();

    void onStop();
}
