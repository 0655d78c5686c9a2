/*
 * Tests MeasurementClient tasks against an in-process binder stub that records each transaction's
 * code and reads its arguments by a per-test layout. The client is built with an executor that
 * runs on the caller's thread and a connectService override that wraps the stub, so every remote
 * call reaches dispatchTransaction before execute returns. A client that has not connected is used
 * to check that InitializeTask connects first. Tests also cover delayed answers to a BundleWaiter
 * through a background thread, failures reported under code 33, the unconnected path, and the
 * InitParams parcel format.
 */
package app.measurement.dynamite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.ObjectWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementClientTest {
	/**
	 * A local measurement local. It records each call's code and reads its data by layout: S
	 * string, I int, L long, B binder (an ObjectWrapper gives its object), N InitParams with its
	 * presence flag; then the bytes left unread. A BundleWaiter sent to it gets answer back later
	 * through code 1, unless answer is null.
	 */
	static class Service extends ServiceStub {
		/**
		 * Codes pile up over every call in a test, while values is cleared on each call and so
		 * holds only the latest call's arguments.
		 */
		final List<Integer> codes = new ArrayList<>();
		final List<Object> values = new ArrayList<>();
		/**
		 * The layout must be set before each execute to match that call's argument order; any
		 * letter other than S, I, L or N reads a binder.
		 */
		String layout = "";
		Bundle answer;
		RemoteException failure;

		@Override
		public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			codes.add(code);
			// Code 33 is exempt, so the client's error report still gets through while every other
			// call fails.
			if (failure != null && code != 33) {
				throw failure;
			}
			values.clear();
			IBinder callback = null;
			for (char type : layout.toCharArray()) {
				Object value;
				switch (type) {
					case 'S': value = data.readString(); break;
					case 'I': value = data.readInt(); break;
					case 'L': value = data.readLong(); break;
					case 'N': value = ParcelUtils.readParcelable(data, InitParams.CREATOR); break;
					default:
						IBinder binder = data.readStrongBinder();
						value = binder instanceof ObjectWrapper ? ObjectWrapper.unwrap((ObjectWrapper<?>) binder) : binder;
						if (binder instanceof BundleReceiver) {
							callback = binder;
						}
				}
				values.add(value);
			}
			// The trailing dataAvail is 0 only when the layout consumed the whole parcel; every
			// test expects 0 here.
			values.add(data.dataAvail());
			if (callback != null && answer != null) {
				answerLater(callback, answer);
			}
			// The reply carries the no-exception header that the proxy's readException expects
			// before it returns.
			reply.writeNoException();
			return true;
		}

		private static void answerLater(IBinder callback, Bundle answer) {
			// The answer is sent from another thread after 100 ms, so it arrives after
			// dispatchTransaction has returned and the waiter has to block for it.
			new Thread(() -> {
				try {
					Thread.sleep(100);
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					// The receiver's stub checks this token before it reads the Bundle.
					data.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
					ParcelUtils.writeParcelable(data, answer);
					callback.transact(1, data, reply, 0);
					// readException rethrows any error the receiver reported; it and every other
					// failure become a RuntimeException on the background thread.
					reply.readException();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}).start();
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit creates a new test instance for each test, so every test gets an empty stub.
	 */
	private final Service local = new Service();

	/** A client whose module is the local service; tasks run on the calling thread. */
	private MeasurementClient client() {
		// Running tasks with Runnable::run keeps them synchronous, so assertions can follow
		// execute directly.
		return new MeasurementClient("FA-test", Runnable::run) {
			@Override
			public AppMeasurementService connectService(Context context, boolean collectionActive) {
				return new AppMeasurementProxy(local);
			}
		};
	}

	private MeasurementClient connectedClient() {
		MeasurementClient client = client();
		// The initialize call records code 1 first, which is why the code lists in later tests
		// start with 1.
		client.execute(new InitializeTask(client, "app-id", "origin", context, null));
		return client;
	}

	@Test
	public void initializeSendsContextParamsAndTimestampUnderCode1() {
		// A binder for the context, the InitParams with its presence flag, and the timestamp as a
		// long.
		local.layout = "BNL";
		MeasurementClient client = client();
		Bundle params = new Bundle();
		params.putString("k", "v");
		InitializeTask task = new InitializeTask(client, "app-id", "origin", context, params);
		client.execute(task);

		assertEquals(Arrays.asList(1), local.codes);
		assertSame(context, local.values.get(0));
		assertEquals(task.timestamp, local.values.get(2));
		assertEquals(0, local.values.get(3));
		InitParams sent = (InitParams) local.values.get(1);
		// Without Play services the module versions are 0 and 0.
		assertEquals(Arrays.asList(18202L, 0L, false, "FA-test", "app-id", "origin", "v"), Arrays.asList(
				sent.sdkVersion, sent.moduleVersion, sent.preferLocal, sent.tag, sent.appId, sent.origin, sent.params.getString("k")));

		// Without an origin the set is invalid: tag, app id and origin all go out as null.
		client.execute(new InitializeTask(client, "app-id", null, context, null));
		// The second initialize replaces values, so index 1 now holds the second InitParams.
		sent = (InitParams) local.values.get(1);
		assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(sent.tag, sent.appId, sent.origin, sent.params));
	}

	@Test
	public void tasksSendTheirLayoutsUnderTheirCodes() {
		MeasurementClient client = connectedClient();
		Exception error = new IllegalStateException("boom");
		// An int level, the message, then three binders: the wrapped error and two nulls.
		local.layout = "ISBBB";
		client.execute(new LogEventTask(client, "message", error));
		assertEquals(Arrays.asList(5, "message", error, null, null, 0), local.values);

		local.layout = "SSBIL";
		Object value = 42L;
		SetUserPropertyTask property = new SetUserPropertyTask(client, "level", "app", value, true);
		client.execute(property);
		// The boolean true travels as the int 1.
		assertEquals(Arrays.asList("level", "app", value, 1, property.timestamp, 0), local.values);

		local.layout = "BSSL";
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		SetCurrentScreenTask screen = new SetCurrentScreenTask(client, activity, "Home", "HomeActivity");
		client.execute(screen);
		assertEquals(Arrays.asList(activity, "Home", "HomeActivity", screen.timestamp, 0), local.values);

		// After initialize, the log, property and screen tasks go out under codes 33, 4 and 15.
		assertEquals(Arrays.asList(1, 33, 4, 15), local.codes);
	}

	@Test
	public void bundleWaiterGetsTheAnswerThroughCode1OrTimesOut() {
		MeasurementClient client = connectedClient();
		local.layout = "SSB";
		local.answer = new Bundle();
		local.answer.putString("r", "answer");
		BundleWaiter waiter = new BundleWaiter();
		client.execute(new FetchBundleTask(client, "app-id", "origin", waiter));
		assertEquals(Arrays.asList("app-id", "origin", waiter, 0), local.values);
		// Waiting up to 5000 ms leaves ample margin over the 100 ms delay.
		assertEquals("answer", waiter.awaitString(5000));

		// With no answer the stub never calls back, so the 50 ms wait ends with null.
		local.answer = null;
		BundleWaiter unanswered = new BundleWaiter();
		client.execute(new FetchBundleTask(client, "app-id", "origin", unanswered));
		assertNull(unanswered.awaitBundle(50));
		assertEquals(Arrays.asList(1, 10, 10), local.codes);
	}

	@Test
	public void remoteExceptionReachesOnFailureAndIsReportedUnderCode33() {
		MeasurementClient client = connectedClient();
		// The next transaction throws; the failure must reach the waiter and then be reported
		// under code 33.
		local.failure = new DeadObjectException();
		local.layout = "ISBBB";
		BundleWaiter waiter = new BundleWaiter();
		client.execute(new FetchBundleTask(client, "app-id", "origin", waiter));

		// The waiter is already marked ready when execute returns, before any wait.
		assertTrue(waiter.ready);
		assertNull(waiter.awaitBundle(5000));
		assertEquals(Arrays.asList(1, 10, 33), local.codes);
		// The report holds level 5, a fixed message and the very exception the stub threw.
		assertEquals(Arrays.asList(5, "Error with data collection. Data lost.", local.failure, null, null, 0), local.values);
	}

	@Test
	public void withoutServiceInitializeWarnsAndLaterTasksFail() {
		// Without the connectService override, connecting fails in this environment and the client
		// logs under its tag.
		MeasurementClient client = new MeasurementClient("FA-none", Runnable::run);
		client.execute(new InitializeTask(client, "app-id", "origin", context, null));
		assertNull(client.service);
		assertTrue(ShadowLog.getLogsForTag("FA-none").stream().anyMatch(log -> log.msg.equals("Failed to connect to measurement client.")));

		BundleWaiter waiter = new BundleWaiter();
		// A later task still settles its waiter, with a null result instead of hanging.
		client.execute(new FetchBundleTask(client, "app-id", "origin", waiter));
		assertTrue(waiter.ready);
		assertNull(waiter.result.get());
	}

	@Test
	public void initParamsSurviveTheirParcelAndSkipUnknownIds() {
		Bundle params = new Bundle();
		params.putString("k", "v");
		Parcel parcel = Parcel.obtain();
		new InitParams(18202L, 7L, true, "tag", "app", "origin", params).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		InitParams read = InitParams.CREATOR.createFromParcel(parcel);
		assertEquals(Arrays.asList(18202L, 7L, true, "tag", "app", "origin", "v"), Arrays.asList(
				read.sdkVersion, read.moduleVersion, read.preferLocal, read.tag, read.appId, read.origin, read.params.getString("k")));

		// A field of a later version (id 9) is skipped; fields left out keep their defaults.
		parcel = Parcel.obtain();
		// Ids are out of order and id 9 is unknown; it is expected to be skipped, while missing
		// ids keep 0, false or null.
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeLong(parcel, 2, 7L);
		SafeParcelWriter.writeString(parcel, 9, "unknown", false);
		SafeParcelWriter.writeString(parcel, 5, "app", false);
		SafeParcelWriter.finishObjectHeader(parcel, start);
		parcel.setDataPosition(0);
		read = InitParams.CREATOR.createFromParcel(parcel);
		assertEquals(Arrays.asList(0L, 7L, false, null, "app", null, null), Arrays.asList(
				read.sdkVersion, read.moduleVersion, read.preferLocal, read.tag, read.appId, read.origin, read.params));
		// The reader must consume the whole object, including the skipped field, and leave nothing
		// behind.
		assertEquals(0, parcel.dataAvail());
	}
}
