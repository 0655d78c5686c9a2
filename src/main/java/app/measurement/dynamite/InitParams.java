package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A service call parameter object.
 */
public final class InitParams extends AbstractSafeParcelable {
	/**
	 * InitializeTask passes its constant as sdkVersion and the module version it computed as
	 * moduleVersion.
	 */
	public final long sdkVersion;
	public final long moduleVersion;
	public final boolean preferLocal;
	public final String tag;
	public final String appId;
	public final String origin;
	public final Bundle params;

	/**
	 * Reads back the same field ids that writeToParcel writes.
	 */
	public static final Parcelable.Creator<InitParams> CREATOR = new InitParamsCreator();

	/**
	 * Creates new parameter object.
	 *
	 * @param sdkVersion    sdk version.
	 * @param moduleVersion module version.
	 * @param preferLocal   whether the local module is preferred.
	 * @param tag           app tag.
	 * @param appId         app id.
	 * @param origin        app origin.
	 * @param params        additional parameters.
	 */
	public InitParams(long sdkVersion, long moduleVersion, boolean preferLocal, String tag, String appId, String origin, Bundle params) {
		this.sdkVersion = sdkVersion;
		this.moduleVersion = moduleVersion;
		this.preferLocal = preferLocal;
		this.tag = tag;
		this.appId = appId;
		this.origin = origin;
		this.params = params;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// Fields are written with ids 1 to 7 inside a header that is opened and then closed at the
		// recorded position. InitParamsCreator matches fields by id, so the ids must stay stable.
		int pos = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeLong(dest, 1, this.sdkVersion);
		SafeParcelWriter.writeLong(dest, 2, this.moduleVersion);
		SafeParcelWriter.writeBoolean(dest, 3, this.preferLocal);
		SafeParcelWriter.writeString(dest, 4, this.tag, false);
		SafeParcelWriter.writeString(dest, 5, this.appId, false);
		SafeParcelWriter.writeString(dest, 6, this.origin, false);
		SafeParcelWriter.writeBundle(dest, 7, this.params, false);
		SafeParcelWriter.finishObjectHeader(dest, pos);
	}
}
