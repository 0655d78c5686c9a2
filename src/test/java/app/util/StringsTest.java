/*
 * Tests the Strings helpers. These cover the offset length, range mapping, the exception built by
 * remoteException, the null checks in putCheckedEntry, and the text that appendRecyclerState
 * builds for a RecyclerView.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Value;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    @Test
    public void lengthsAndCheckedEntriesFollowTheirComments() {
        // Expects 44 for "abc" and 45 for null at the same offset 41.
        assertEquals(44, Strings.offsetLength("abc", 41));
        assertEquals(45, Strings.offsetLength(null, 41));
        // A delta of 0 demands exactly 10.
        assertEquals(10f, Strings.mapRange(5, 2, 3, 1), 0f);
        // A cause with no message gives an exception whose message is null.
        assertNull(Strings.remoteException("StringsTest", new IllegalStateException()).getMessage());

        Value a = new Value() { };
        Value b = new Value() { };
        LinkedHashMap<String, Value> map = new LinkedHashMap<>();
        // key and value are not checked; a repeated key replaces the earlier value.
        Strings.putCheckedEntry("tag", "no tag", a, "no value", map, null, null);
        Strings.putCheckedEntry("tag", "no tag", a, "no value", map, "k", a);
        Strings.putCheckedEntry("tag", "no tag", a, "no value", map, "k", b);
        // One entry under the null key and one under "k", whose value b replaced a.
        assertEquals(2, map.size());
        assertEquals(b, map.get("k"));
        // A null first argument throws NullPointerException carrying the second argument as its
        // message.
        assertEquals("no tag", assertThrows(NullPointerException.class,
                () -> Strings.putCheckedEntry(null, "no tag", a, "no value", map, "x", a)).getMessage());
        // A null third argument throws with the fourth argument as its message.
        assertEquals("no value", assertThrows(NullPointerException.class,
                () -> Strings.putCheckedEntry("tag", "no tag", null, "no value", map, "x", a)).getMessage());
        // Neither failed call added an entry.
        assertEquals(2, map.size());
    }

    @Test
    public void recyclerStateNamesAdapterLayoutAndContext() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layout);
        String state = Strings.appendRecyclerState(recyclerView, new StringBuilder("state:"));
        // The builder's text is followed by a space, the view, then the adapter, layout manager
        // and context, each after a label and a comma.
        assertEquals("state: " + recyclerView + ", adapter:null, layout:" + layout
                + ", context:" + context, state);
    }
}
