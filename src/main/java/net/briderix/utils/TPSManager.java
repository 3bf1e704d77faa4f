/*
 * Estimates ticks per second from wall time between runs, which API schedules every 20 ticks.
 */
package net.briderix.utils;

public class TPSManager implements Runnable {

	public static TPSManager instance;
	public void setInstance() {
		instance = this;
	}

	private long last = System.nanoTime();
	private double tps = 20;

	public void run() {
		long now = System.nanoTime();
		// For example, a 1.25e9 ns gap gives 16; the result is capped at 20.
		tps = Math.min(20, 20E9/(now-last));
		last = now;
	}

	public double getTPS() {
		return tps;
	}
}
