// Stand-in for Google Play services' DynamiteModule (the loader of modules shipped by Play
// services), which these machines lack. It reports no module: local and remote versions are 0, and
// load fails with LoadingException, as it does on a device without Play services.
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

public final class DynamiteModule {
	/** Takes the local module when there is one, else the remote one. */
	public static final VersionPolicy PREFER_LOCAL = new VersionPolicy() {};
	/** Takes the higher version, the remote one when they are equal. */
	public static final VersionPolicy PREFER_HIGHEST_OR_REMOTE_VERSION = new VersionPolicy() {};

	private DynamiteModule() {}

	/** Version of the module bundled with the app: none here. */
	public static int getLocalVersion(Context context, String moduleId) {
		return 0;
	}

	/** Version of the module that Play services offers: none here. */
	public static int getRemoteVersion(Context context, String moduleId) {
		return 0;
	}

	public static DynamiteModule load(Context context, VersionPolicy policy, String moduleId) throws LoadingException {
		throw new LoadingException("No acceptable module " + moduleId + " found. Local version is "
				+ getLocalVersion(context, moduleId) + " and remote version is " + getRemoteVersion(context, moduleId) + ".");
	}

	/** Creates the module's class by name and returns its binder; never reached, as no module loads. */
	public IBinder instantiate(String className) throws LoadingException {
		throw new LoadingException("Failed to instantiate module class: " + className);
	}

	/** How load chooses between the local and the remote module. */
	public interface VersionPolicy {}

	public static class LoadingException extends Exception {
		public LoadingException(String message) {
			super(message);
		}
	}
}
