/*
 * Immutable snapshot of an ad request's targeting and options, filled only from an
 * AdRequestBuilder. The constructor copies each builder field once. The four sets and the
 * adapter-extras map are wrapped in read-only views, while the keyword list, Date and Bundles are
 * kept as the same references.
 */
package app.core;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequestConfig
{
	public final String keyword;
	/**
	 * Unlike the sets below, this list is stored as the builder's own reference, so changes made
	 * through the builder stay visible here.
	 */
	public final List<String> keywords;
	public final Date date;
	public final int gender;
	public final Set<String> contentUrls;
	public final Location location;
	public final boolean testMode;
	public final Bundle extras;
	public final Map<Class<? extends NetworkExtras>, NetworkExtras> adapterExtras;
	public final String customTargeting;
	public final String requestAgent;
	public final int tagForUnderAge;
	public final Set<String> testDevices;
	public final Bundle publisherExtras;
	public final Set<String> neighboringContentUrls;
	public final boolean manualImpressionsEnabled;
	public final String adSlot;
	public final int versionCode;
	public final int maxAdSize;

	/**
	 * Collections.unmodifiable* throws NullPointerException on null, so the builder's three sets
	 * and its adapterExtras map must be non-null. The wrappers are views, so later builder changes
	 * still show through them.
	 */
	public AdRequestConfig(AdRequestBuilder builder)
	{
		this.date = builder.date;
		this.keyword = builder.keyword;
		this.keywords = builder.keywords;
		this.gender = builder.gender;
		this.contentUrls = Collections.unmodifiableSet(builder.contentUrls);
		this.location = builder.location;
		this.testMode = builder.testMode;
		this.extras = builder.extras;
		this.adapterExtras = Collections.unmodifiableMap(builder.adapterExtras);
		this.customTargeting = builder.customTargeting;
		this.requestAgent = builder.requestAgent;
		this.tagForUnderAge = builder.tagForUnderAge;
		this.testDevices = Collections.unmodifiableSet(builder.testDevices);
		this.publisherExtras = builder.publisherExtras;
		this.neighboringContentUrls = Collections.unmodifiableSet(builder.neighboringContentUrls);
		this.manualImpressionsEnabled = builder.manualImpressionsEnabled;
		this.versionCode = builder.versionCode;
		this.adSlot = builder.adSlot;
		this.maxAdSize = builder.maxAdSize;
	}
}
