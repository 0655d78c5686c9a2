/*
 * Each field is public and set directly by callers, with no checks. Fields without an initializer
 * keep Java defaults: strings, date and location start null, ints 0 and booleans false.
 */
package app.core;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The settings of an ad request as they are gathered; AdRequestConfig is made from them. Its
 * collections start empty, never null.
 */
public final class AdRequestBuilder
{
	public String keyword;
	public List<String> keywords = new ArrayList<>();
	public Date date;
	public int gender;
	public Set<String> contentUrls = new HashSet<>();
	public Location location;
	public boolean testMode;
	public Bundle extras = new Bundle();
	/**
	 * Keyed by the extras class, so each NetworkExtras type has at most one entry, and a second
	 * put of the same class replaces the first.
	 */
	public Map<Class<? extends NetworkExtras>, NetworkExtras> adapterExtras = new HashMap<>();
	public String customTargeting;
	public String requestAgent;
	public int tagForUnderAge;
	public Set<String> testDevices = new HashSet<>();
	public Bundle publisherExtras = new Bundle();
	public Set<String> neighboringContentUrls = new HashSet<>();
	public boolean manualImpressionsEnabled;
	public String adSlot;
	public int versionCode;
	public int maxAdSize;
}
