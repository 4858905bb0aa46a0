/*
 * Checks FontPicker as the subject of FontChangeObserver: attached observers hear size and name
 * changes in order, attaching the same observer twice gives no duplicate, and a detached one hears
 * nothing. Further tests check that the sample label is drawn in the chosen family and size, that
 * an unknown family leaves the selection unchanged, and that a prefix selects the first matching
 * family.
 */
package ui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class FontPickerTest {

    /**
     * Records each callback as text, so the test can compare both the order and the number of
     * calls.
     */
    static class Recorder implements FontChangeObserver {
        final List<String> heard = new ArrayList<>();

        @Override
        public void fontSizeChanged(int newSize) {
            heard.add("size " + newSize);
        }

        @Override
        public void fontNameChanged(String newName) {
            heard.add("name " + newName);
        }
    }

    @Test
    public void attachedObserversHearEachChangeAndDetachedOnesNothing() {
        FontPicker picker = new FontPicker("Serif", 14);
        Recorder attached = new Recorder();
        Recorder detached = new Recorder();
        picker.attach(attached);
        // A second attach must not make the observer hear each change twice, and the observer
        // count of one shows it is held once.
        picker.attach(attached);
        picker.attach(detached);
        picker.detach(detached);

        picker.setFontSize(20);
        picker.setFontName("Monospaced");

        List<String> expected = new ArrayList<>();
        expected.add("size 20");
        expected.add("name Monospaced");
        assertEquals(expected, attached.heard);
        assertEquals(0, detached.heard.size());
        assertEquals(1, picker.countObservers());
    }

    @Test
    public void selectsTheNamedFamilyAndDrawsTheSampleInIt() {
        FontPicker picker = new FontPicker("Serif", 14);
        assertEquals("Serif", picker.getFontName());
        assertEquals(14, picker.getFontSize());
        JLabel sample = null;
        for (Component component : picker.getComponents()) {
            // The sample is picked out by its text among the picker's child components.
            if (component instanceof JLabel && "Abc 123".equals(((JLabel) component).getText())) {
                sample = (JLabel) component;
            }
        }
        assertEquals("Serif", sample.getFont().getFamily());
        assertEquals(14, sample.getFont().getSize());
    }

    @Test
    public void unknownNameKeepsTheSelectionAndPrefixSelectsTheFirstMatch() {
        FontPicker picker = new FontPicker("Serif", 14);
        picker.setFontName("NoSuchFamily");
        assertEquals("Serif", picker.getFontName());
        picker.setFontName("Monospace");
        assertEquals("Monospaced", picker.getFontName());
    }
}
