/*
 * Checks the controls that keep their values in PersistentSettings, using one store that is set up
 * for the whole class. A control built with the same name loads what saveSettings stored, and
 * reset puts back its constructor default. Further tests check that empty, blank or null names are
 * refused, that the font picker stores its size and bold state under keys that start with its
 * name, and that UnderlineLabel paints more pixels once it is underlined.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.junit.BeforeClass;
import org.junit.Test;

import persistence.PersistentSettings;
import testing.Gui;

public class PersistentControlsTest {

    @BeforeClass
    public static void setUp() {
        // Runs once before all the tests, so every control here reads and writes the same named
        // store.
        PersistentSettings.init(PersistentControlsTest.class, "controlsTest");
    }

    @Test
    public void controlsLoadSaveAndReset() {
        PersistentTextField field = new PersistentTextField("field", "start");
        PersistentCheckBox checkBox = new PersistentCheckBox("check", "Check", false);
        PersistentRadioButton radio = new PersistentRadioButton("radio", "Radio", false);
        PersistentSpinner spinner = new PersistentSpinner();
        // The spinner's name and default come from init, not from the constructor.
        spinner.init("spinner", 3);
        assertEquals("start", field.getText());
        assertEquals(3, spinner.getValue());

        field.setText("changed");
        checkBox.setSelected(true);
        radio.setSelected(true);
        spinner.setValue(7);
        field.saveSettings();
        checkBox.saveSettings();
        radio.saveSettings();
        spinner.saveSettings();

        // A fresh control with the same name shows the saved value instead of its default, which
        // shows that saveSettings wrote it.
        assertEquals("changed", new PersistentTextField("field", "start").getText());
        assertTrue(new PersistentCheckBox("check", "Check", false).isSelected());
        assertTrue(new PersistentRadioButton("radio", "Radio", false).isSelected());
        PersistentSpinner loaded = new PersistentSpinner();
        loaded.init("spinner", 3);
        assertEquals(7, loaded.getValue());

        // reset goes back to the constructor default, start, and not to the last saved value,
        // changed.
        field.reset();
        checkBox.reset();
        radio.reset();
        spinner.reset();
        assertEquals("start", field.getText());
        assertFalse(checkBox.isSelected());
        assertFalse(radio.isSelected());
        assertEquals(3, spinner.getValue());
    }

    @Test
    public void checkBoxWithTextOnlyTakesItsNameFromInit() {
        PersistentCheckBox checkBox = new PersistentCheckBox("Label");
        // This constructor sets only the label, and init supplies the settings name and the
        // initial selection.
        checkBox.init("lateName", true);
        assertEquals("Label", checkBox.getText());
        assertTrue(checkBox.isSelected());
    }

    @Test
    public void emptyOrNullNamesAreRefused() {
        assertThrows(IllegalStateException.class, () -> new PersistentTextField("", "x"));
        assertThrows(IllegalStateException.class, () -> new PersistentCheckBox(null, "x", true));
        assertThrows(IllegalStateException.class, () -> new PersistentRadioButton("", "x", true));
        assertThrows(IllegalStateException.class, () -> new PersistentSpinner().init("", 1));
        // A name made only of a space is refused, just as an empty one is.
        assertThrows(IllegalStateException.class, () -> new PersistentFontPicker().init("t", " ", "Dialog", 12, false, false, false));
    }

    @Test
    public void fontPickerKeepsItsRowInTheSettings() {
        PersistentFontPicker picker = new PersistentFontPicker();
        picker.init("Editor", "editor", "Dialog", 12, false, false, false);
        JSpinner size = Gui.find(picker, JSpinner.class);
        assertEquals(12, size.getValue());
        assertEquals(200, ((SpinnerNumberModel) size.getModel()).getMaximum());
        size.setValue(20);
        boldBox(picker).doClick();
        picker.saveSettings();
        // The keys are the settings name plus a suffix, so editor gives editor_POINT_SIZE and
        // editor_BOLD.
        assertEquals(20, PersistentSettings.getInt("editor_POINT_SIZE", 0));
        assertTrue(PersistentSettings.getBoolean("editor_BOLD", false));

        PersistentFontPicker again = new PersistentFontPicker();
        again.init("Editor", "editor", "Dialog", 12, false, false, false);
        assertEquals(20, Gui.find(again, JSpinner.class).getValue());
        assertTrue(boldBox(again).isSelected());
        // The family passed as Dialog is selected in the combo box.
        assertEquals("Dialog", Gui.find(again, JComboBox.class).getSelectedItem());

        again.reset();
        // reset brings back the init default of 12 and an unticked bold box.
        assertEquals(12, Gui.find(again, JSpinner.class).getValue());
        assertFalse(boldBox(again).isSelected());
    }

    @Test
    public void underlineLabelDrawsALineUnderItsText() {
        UnderlineLabel label = new UnderlineLabel("Abc 123");
        // The label needs a nonzero size before painting, because a BufferedImage with zero width
        // or height cannot be created.
        label.setSize(label.getPreferredSize());
        int plain = inkOf(label);
        label.setUnderline(true);
        assertTrue(inkOf(label) > plain);
    }

    private static PersistentCheckBox boldBox(PersistentFontPicker picker) {
        // The test treats the first PersistentCheckBox found in the picker as the bold box.
        return Gui.find(picker, PersistentCheckBox.class);
    }

    /**
     * Counts the pixels that are not zero; a new ARGB image starts all zero, so each counted pixel
     * was painted by the label.
     */
    private static int inkOf(UnderlineLabel label) {
        BufferedImage image = new BufferedImage(label.getWidth(), label.getHeight(), BufferedImage.TYPE_INT_ARGB);
        label.paint(image.getGraphics());
        int ink = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                ink += image.getRGB(x, y) != 0 ? 1 : 0;
            }
        }
        return ink;
    }
}
