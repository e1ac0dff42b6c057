/*
 * Runnable posted for the unstable beacon action; its run method does nothing.
 */
package io.aida.carrot;

class BeaconUnstableTask implements Runnable {
  final BeaconReceiver receiver;

  BeaconUnstableTask(BeaconReceiver receiver) { this.receiver = receiver; }

  @Override public void run() {
    // no-op
  }
}
