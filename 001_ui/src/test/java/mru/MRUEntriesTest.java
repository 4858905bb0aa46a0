/*
 * Checks that MRUEntries keeps its entries newest first, without duplicates and within its limit,
 * that they can be read back by a new instance for the same section, that removeEntries empties
 * the section, and that a blank section or a limit of 0 is refused.
 */
package mru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class MRUEntriesTest {

    @Test
    public void keepsTheMostRecentEntriesFirstWithinTheLimit() {
        MRUEntries entries = new MRUEntries("Files", 3);
        entries.addEntry("a");
        entries.addEntry(" b ");
        entries.addEntry("c");
        // Adding "a" again moves it to the front rather than adding a duplicate; " b " is stored
        // trimmed, and the blank and null entries are ignored.
        entries.addEntry("a");
        entries.addEntry("  ");
        entries.addEntry(null);
        assertEquals(Arrays.asList("a", "c", "b"), entries.getEntries());
        entries.addEntry("d");
        // A new instance for "Files" sees the stored entries; "d" goes in front and "b" drops off
        // because the limit is 3.
        assertEquals(Arrays.asList("d", "a", "c"), new MRUEntries("Files", 3).getEntries());
    }

    @Test
    public void removeEntriesEmptiesTheSection() {
        MRUEntries entries = new MRUEntries("Probe", 3);
        entries.addEntry("a");
        entries.addEntry("b");
        // Entries are removed by section name.
        entries.removeEntries("Probe");
        assertEquals(Arrays.asList(), entries.getEntries());
    }

    @Test
    public void aSectionAndRoomForOneEntryAreRequired() {
        assertThrows(IllegalArgumentException.class, () -> new MRUEntries("", 3));
        assertThrows(IllegalArgumentException.class, () -> new MRUEntries("Files", 0));
    }
}
