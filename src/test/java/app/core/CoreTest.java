/*
 * Runs Robolectric tests over several core types. ServiceStatus, StateRecord and the
 * builder-backed ad request config get parcel round trips, including hand-built SafeParcel headers
 * with ids out of order or unknown. The config's collections are checked as read-only views of its
 * builder, and ImmutableKeySet membership is checked against the map's values. SetProviderFactory
 * must query its providers on each get, ResultDispatcher must hand one result to every builder,
 * and StringUtils must treat null as empty.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
	@Test
	public void serviceStatusSurvivesItsParcelAndSkipsUnknownIds() {
		Parcel parcel = Parcel.obtain();
		new ServiceStatus(1, 2, 3, "first", "second").writeToParcel(parcel, 0);
		// The parcel must be rewound before reading; otherwise the reader would start at the end
		// of what was written.
		parcel.setDataPosition(0);
		ServiceStatus read = ServiceStatus.CREATOR.createFromParcel(parcel);
		assertEquals(Arrays.asList(1, 2, 3, "first", "second"),
				Arrays.asList(read.firstInt, read.secondInt, read.thirdInt, read.firstString, read.secondString));

		parcel = Parcel.obtain();
		// Ids are written out of order and id 8 matches no field; the expected list says id 5
		// fills thirdInt and id 4 fills secondString, while the rest stay 0 or null.
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeInt(parcel, 5, 3);
		SafeParcelWriter.writeLong(parcel, 8, 99L);
		SafeParcelWriter.writeString(parcel, 4, "second", false);
		SafeParcelWriter.finishObjectHeader(parcel, start);
		parcel.setDataPosition(0);
		read = ServiceStatus.CREATOR.createFromParcel(parcel);
		assertEquals(Arrays.asList(0, 0, 3, null, "second"),
				Arrays.asList(read.firstInt, read.secondInt, read.thirdInt, read.firstString, read.secondString));
	}

	@Test
	public void stateRecordSurvivesItsParcelAndSkipsUnknownIds() {
		Bundle extras = new Bundle();
		extras.putInt("n", 4);
		Parcel parcel = Parcel.obtain();
		new StateRecord("req", 1234L, new PayloadData(new byte[] {1, 2, 3}), extras).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		StateRecord read = StateRecord.CREATOR.createFromParcel(parcel);
		assertEquals("req", read.requestId);
		assertEquals(1234L, read.timestamp);
		assertArrayEquals(new byte[] {1, 2, 3}, read.payload.data);
		assertEquals(4, read.extras.getInt("n"));

		parcel = Parcel.obtain();
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		// Id 7 matches no field and is skipped; id 2 is expected to fill the timestamp with 55.
		SafeParcelWriter.writeString(parcel, 7, "later field", false);
		SafeParcelWriter.writeLong(parcel, 2, 55L);
		SafeParcelWriter.finishObjectHeader(parcel, start);
		parcel.setDataPosition(0);
		read = StateRecord.CREATOR.createFromParcel(parcel);
		// Fields whose ids never appear come back as null, not as empty objects.
		assertEquals(Arrays.asList(null, 55L, null, null), Arrays.asList(read.requestId, read.timestamp, read.payload, read.extras));
	}

	@Test
	public void adRequestConfigShowsLaterBuilderChangesButRefusesItsOwn() {
		AdRequestBuilder builder = new AdRequestBuilder();
		builder.testDevices.add("device-1");
		AdRequestConfig config = new AdRequestConfig(builder);
		// Additions to the builder made after the config exists are expected to show through the
		// config's sets.
		builder.testDevices.add("device-2");
		builder.contentUrls.add("https://example.com/a");
		builder.neighboringContentUrls.add("https://example.com/b");
		assertTrue(config.testDevices.containsAll(Arrays.asList("device-1", "device-2")));
		assertTrue(config.contentUrls.contains("https://example.com/a"));
		assertTrue(config.neighboringContentUrls.contains("https://example.com/b"));

		// Every view must reject add with UnsupportedOperationException; the fail call runs only
		// if add returned normally.
		for (Collection<String> set : Arrays.asList(config.testDevices, config.contentUrls, config.neighboringContentUrls)) {
			try {
				set.add("x");
				fail("set accepted a change");
			} catch (UnsupportedOperationException expected) {
			}
		}
		try {
			config.adapterExtras.clear();
			fail("map accepted a change");
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void immutableKeySetContainsWhatTheMapHoldsANonNullValueFor() {
		Map<String, Integer> entries = new HashMap<>();
		entries.put("a", 1);
		entries.put("b", null);
		// The key list names "b", but contains also requires a non-null value in the map, so "b"
		// is absent; "c" is in neither.
		ImmutableKeySet<String> keys = new ImmutableKeySet<>(new FrozenMap<>(entries), new FrozenList<>(Arrays.asList("a", "b")));
		assertTrue(keys.contains("a"));
		assertFalse(keys.contains("b"));
		assertFalse(keys.contains("c"));
	}

	@Test
	public void setProviderFactoryAsksBothProvidersOnEveryGet() {
		// One counter per provider, so each get can be checked for calling both providers.
		int[] calls = new int[2];
		ModuleListener listener = new ModuleListener() {};
		// The executor runs each task on the calling thread.
		Executor executor = Runnable::run;
		SetProviderFactory factory = new SetProviderFactory(new ListenerModule(),
				() -> { calls[0]++; return listener; },
				() -> { calls[1]++; return executor; });
		Object first = factory.get();
		Object second = factory.get();
		// Two gets with one call each to both providers give {2, 2}; results are not cached
		// between gets.
		assertArrayEquals(new int[] {2, 2}, calls);
		// The two results are separate objects that must still compare equal.
		assertEquals(first, second);
	}

	@Test
	public void resultDispatcherGivesEveryEncoderTheSameResult() {
		ResultData result = new ResultData() {};
		ResultDispatcher dispatcher = new ResultDispatcher(result);
		ResultReport.Builder one = new ResultReport.Builder();
		ResultReport.Builder two = new ResultReport.Builder();
		// Applying the dispatcher to two builders must put the very same result instance into
		// each.
		dispatcher.applyTo(one);
		dispatcher.applyTo(two);
		assertSame(result, one.result);
		assertSame(result, two.result);
	}

	@Test
	public void stringUtilsTreatNullAsEmpty() {
		assertEquals("", StringUtils.nullToEmpty(null));
		// A fresh String instance lets assertSame prove that nullToEmpty returns its argument and
		// not a literal.
		String empty = new String("");
		assertSame(empty, StringUtils.nullToEmpty(empty));
		assertTrue(StringUtils.isNullOrEmpty(null));
		assertTrue(StringUtils.isNullOrEmpty(""));
		// A single space is not treated as empty; there is no trimming.
		assertFalse(StringUtils.isNullOrEmpty(" "));
	}
}
