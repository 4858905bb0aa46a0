/*
 * Checks PersistentSettings: typed values stored and read back, the export to XML, removing one
 * key or all of them, a calendar round trip, case-insensitive keys, colour parts and refused
 * arguments. PersistentString is checked for default values and for storing its value. init runs
 * before every test, so each one works under the name "settingsTest".
 */
package persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;

public class PersistentSettingsTest {

    @Before
    public void setUp() {
        // Sets the name that every key below is stored under.
        PersistentSettings.init(PersistentSettingsTest.class, "settingsTest");
    }

    @Test
    public void keepsTypedValuesRemovesThemAndExportsThem() throws Exception {
        PersistentSettings.put("text", "hello");
        PersistentSettings.putInt("int", 42);
        PersistentSettings.putBoolean("flag", true);
        PersistentSettings.putFloat("float", 1.5f);
        // 1L << 40 is beyond the int range, so this checks that the long is kept whole.
        PersistentSettings.putLong("long", 1L << 40);
        PersistentSettings.putColor("color", 10, 20, 30);
        assertEquals("hello", PersistentSettings.get("text"));
        assertEquals(42, PersistentSettings.getInt("int", 0));
        assertTrue(PersistentSettings.getBoolean("flag", false));
        assertEquals(1.5f, PersistentSettings.getFloat("float", 0f), 0f);
        assertEquals(1L << 40, PersistentSettings.getLong("long", 0L));
        assertEquals(new Color(10, 20, 30), PersistentSettings.getColor("color", Color.BLACK));

        File export = File.createTempFile("settings", ".xml");
        PersistentSettings.exportToFile(export.getPath());
        String xml = new String(Files.readAllBytes(export.toPath()), "UTF-8");
        // The exported key is the name given to init in lower case, "_" and the key.
        assertTrue(xml.contains("key=\"settingstest_text\" value=\"hello\""));

        PersistentSettings.remove("text");
        // A removed key reads as the empty string, while the other keys stay.
        assertEquals("", PersistentSettings.get("text"));
        assertEquals(42, PersistentSettings.getInt("int", 0));
        PersistentSettings.removeAll();
        // After removeAll the default 0 comes back.
        assertEquals(0, PersistentSettings.getInt("int", 0));
        PersistentSettings.putInt("int", 7);
        assertEquals(7, PersistentSettings.getInt("int", 0));
        // "flag" was cleared by removeAll, so the given default is returned.
        assertEquals("none", PersistentSettings.get("flag", "none"));
    }

    @Test
    public void storedCalendarComesBackWhateverTheHourOfReading() {
        // Hours 9 and 21 check that a time in either half of the day round-trips.
        for (int hour : new int[] {9, 21}) {
            Calendar stored = new GregorianCalendar(2020, Calendar.JANUARY, 5, hour, 30, 15);
            PersistentSettings.putCalendar("when", stored);
            Calendar read = PersistentSettings.getCalendar("when");
            // The stored calendar has 0 milliseconds, so they are zeroed on the read value before
            // the times are compared.
            read.set(Calendar.MILLISECOND, 0);
            assertEquals(stored.getTime(), read.getTime());
        }
    }

    @Test
    public void keysIgnoreCaseAndDefaultsFillMissingColorParts() {
        PersistentSettings.put("MixedCase", "one");
        // Keys are matched without regard to case.
        assertEquals("one", PersistentSettings.get("mixedcase"));
        PersistentSettings.putInt("partial_RED", 200);
        // Only the _RED part is stored, so green and blue take their defaults 2 and 3.
        assertEquals(new Color(200, 2, 3), PersistentSettings.getColor("partial", 1, 2, 3));
    }

    @Test
    public void refusesBlankNamesAndNegativeDefaults() {
        assertThrows(IllegalArgumentException.class, () -> PersistentSettings.init(PersistentSettingsTest.class, ""));
        assertThrows(IllegalArgumentException.class, () -> PersistentSettings.init(null, "name"));
        assertThrows(IllegalArgumentException.class, () -> PersistentSettings.put("", "value"));
        assertThrows(IllegalArgumentException.class, () -> PersistentSettings.put("name", null));
        // A negative colour default is refused.
        assertThrows(IllegalArgumentException.class, () -> PersistentSettings.getColor("color", -1, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> PersistentSettings.getCalendar(null));
    }

    @Test
    public void persistentStringFallsBackToItsDefault() {
        PersistentString string = new PersistentString("greeting", "hi");
        // With nothing stored, the default "hi" is returned.
        assertEquals("hi", string.getValue());
        string.setValue("hello");
        // setValue stores the value, so a new instance without a default reads "hello".
        assertEquals("hello", new PersistentString("greeting").getValue());

        PersistentString blank = new PersistentString("blankString");
        // Without a default, an unstored key reads as "".
        assertEquals("", blank.getValue());
        blank.setDefault("filled");
        // After setDefault("filled"), a new instance reads "filled" instead of its own default
        // "other".
        assertEquals("filled", new PersistentString("blankString", "other").getValue());
    }
}
