package app.measurement.dynamite;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Client of the measurement service. Tasks run one after another on the executor; each sends one
 * call to the service, which InitializeTask connects first.
 */
public class MeasurementClient {
	/** Manifest meta-data that lets collection start without a valid app id and origin. */
	private static final String ALLOW_NULL_ORIGIN_KEY = "app.measurement.ALLOW_NULL_ORIGIN";

	public static boolean allowNullOrigin;
	private static boolean initialized;

	/** Log tag, also sent to the service as the client's tag. */
	public final String TAG;
	public final Executor executor;
	public volatile AppMeasurementService service;
	public List<Object> listeners;
	/** Set once startup fails; later tasks then fail without calling the service. */
	public volatile boolean collectionFailed;

	public MeasurementClient(String tag, Executor executor) {
		this.TAG = tag;
		this.executor = executor;
	}

	/** Both an app id and an origin are needed to name the app to the service. */
	public static boolean isValid(String appId, String origin) {
		return appId != null && origin != null;
	}

	/** Reads allowNullOrigin from the app's manifest meta-data, once. */
	public static synchronized void initialize(Context context) {
		if (initialized) {
			return;
		}
		initialized = true;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			allowNullOrigin = metaData != null && metaData.getBoolean(ALLOW_NULL_ORIGIN_KEY, false);
		} catch (PackageManager.NameNotFoundException e) {
			allowNullOrigin = false;
		}
	}

	/**
	 * Loads the measurement module and returns its service, or null when it cannot be loaded, which
	 * stops collection. With collection active the higher module version is taken, else the local
	 * one.
	 */
	public AppMeasurementService connectService(Context context, boolean collectionActive) {
		try {
			DynamiteModule.VersionPolicy policy = collectionActive ? DynamiteModule.PREFER_HIGHEST_OR_REMOTE_VERSION : DynamiteModule.PREFER_LOCAL;
			DynamiteModule module = DynamiteModule.load(context, policy, "com.google.android.gms.measurement.dynamite");
			return ServiceStub.asInterface(module.instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
		} catch (DynamiteModule.LoadingException e) {
			handleException(e, true, false);
			return null;
		}
	}

	/**
	 * A failure at startup stops collection. Any other is logged, and when report is set also sent
	 * to the service through LogEventTask, whose own failures are not reported again.
	 */
	public void handleException(Exception e, boolean startup, boolean report) {
		if (startup) {
			collectionFailed = true;
			Log.w(TAG, "Data collection startup failed. No data will be collected.", e);
			return;
		}
		if (report) {
			execute(new LogEventTask(this, "Error with data collection. Data lost.", e));
		}
		Log.w(TAG, "Error with data collection. Data lost.", e);
	}

	/**
	 * Runs the task on the executor. After a failed startup it only gets onFailure; an exception
	 * from its call goes to handleException and then onFailure.
	 */
	public void execute(final Task task) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (collectionFailed) {
					task.onFailure();
					return;
				}
				try {
					task.run();
				} catch (Exception e) {
					handleException(e, false, task.reportErrors);
					task.onFailure();
				}
			}
		});
	}

	/** One call to the service, stamped with the wall and elapsed time of its creation. */
	public abstract class Task {
		public final long timestamp;
		public final long elapsedRealtime;
		/** Whether a failure of this task is reported to the service. */
		public final boolean reportErrors;

		public Task(boolean reportErrors) {
			this.timestamp = System.currentTimeMillis();
			this.elapsedRealtime = SystemClock.elapsedRealtime();
			this.reportErrors = reportErrors;
		}

		public abstract void run() throws RemoteException;

		/** Called when the call could not be made; tasks with a callback release its waiter here. */
		public void onFailure() {}
	}

	/** Reaches the client for the screen tasks. */
	public static final class ScreenHost {
		public final MeasurementClient client;

		public ScreenHost(MeasurementClient client) {
			this.client = client;
		}
	}
}
