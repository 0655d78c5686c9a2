package app.measurement.dynamite;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * One-shot receiver. The service delivers a Bundle through transaction code 1, and a caller blocks
 * in awaitBundle until it arrives or the wait ends.
 */
public final class BundleWaiter extends BundleReceiverStub {
	public final AtomicReference<Bundle> result = new AtomicReference<>();
	public boolean ready;

	/**
	 * Returns the value stored under "r" cast to the given type, or null if there is none.
	 */
	public static <T> T extractValue(Bundle data, Class<T> clazz) {
		// A null bundle or a missing "r" entry gives null. A value of the wrong type is logged and
		// the ClassCastException rethrown.
		if (data != null) {
			Object value = data.get("r");
			if (value != null) {
				try {
					return clazz.cast(value);
				} catch (ClassCastException ex) {
					String expected = clazz.getCanonicalName();
					String received = value.getClass().getCanonicalName();
					Log.w("AM", String.format("Unexpected object type. Expected, Received".concat(": %s, %s"), expected, received), ex);
					throw ex;
				}
			}
		}
		return null;
	}

	/**
	 * Waits for the result with an associated timeout and returns the result as a String.
	 *
	 * @param timeoutMillis The maximum time to wait in milliseconds.
	 */
	public final String awaitString(long timeoutMillis) {
		return extractValue(this.awaitBundle(timeoutMillis), String.class);
	}

	/**
	 * Waits for the result with an associated timeout and returns the result as a Bundle.
	 *
	 * @param timeoutMillis The maximum time to wait in milliseconds.
	 */
	public final Bundle awaitBundle(long timeoutMillis) {
		synchronized (this.result) {
			// If setResult already ran, no wait happens. A timeout leaves the result null, and a
			// timeoutMillis of 0 waits with no limit.
			if (!this.ready) {
				try {
					this.result.wait(timeoutMillis);
				} catch (InterruptedException e) {
					return null;
				}
			}
			return this.result.get();
		}
	}

	public final void setResult(Bundle bundle) {
		synchronized (this.result) {
			try {
				// ready is set under the lock the waiter holds, so a result delivered before
				// awaitBundle runs is not missed. A null result also wakes the waiter.
				this.result.set(bundle);
				this.ready = true;
			} finally {
				this.result.notify();
			}
		}
	}
}
