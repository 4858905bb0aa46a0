/*
 * Checks the Dialogs helpers by answering each modal option pane from a callback. The callback
 * notes what the pane showed and then sets its value, and the test compares that value with what
 * the helper returns. A null message and the icon lookup are checked without a dialog.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;

import testing.Gui;

public class DialogsTest {

    /**
     * Holds "title|message|option type" of the last answered pane.
     */
    private final AtomicReference<String> shown = new AtomicReference<>();

    /** Notes the dialog's title, message and options, then answers with the value. */
    private void answer(Object value, String input) {
        // Set up before the blocking Dialogs call, because that call returns only after the pane
        // gets its value.
        Gui.answer(dialog -> {
            JOptionPane pane = Gui.find(dialog, JOptionPane.class);
            shown.set(dialog.getTitle() + "|" + pane.getMessage() + "|" + pane.getOptionType());
            if (input != null) {
                // The typed input is set before the value, so it is in place when the pane closes.
                pane.setInputValue(input);
            }
            pane.setValue(value);
        });
    }

    @Test(timeout = 30000)
    public void yesNoDialogsReturnTheAnswer() {
        answer(JOptionPane.YES_OPTION, null);
        assertEquals(JOptionPane.YES_OPTION, Dialogs.yesNoDialog("Go on?"));
        // Without a title the pane is expected to show "Select Option".
        assertEquals("Select Option|Go on?|" + JOptionPane.YES_NO_OPTION, shown.get());

        answer(JOptionPane.NO_OPTION, null);
        assertEquals(JOptionPane.NO_OPTION, Dialogs.yesNoDialog("Go on?", "Title"));

        // Closing the window instead of pressing a button gives CLOSED_OPTION.
        Gui.answer(dialog -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertEquals(JOptionPane.CLOSED_OPTION, Dialogs.yesNoDialog("Go on?", "Title", false));

        answer(JOptionPane.CANCEL_OPTION, null);
        assertEquals(JOptionPane.CANCEL_OPTION, Dialogs.yesNoCancelDialog("Save?", "Closing"));
        assertEquals("Closing|Save?|" + JOptionPane.YES_NO_CANCEL_OPTION, shown.get());

        answer(JOptionPane.YES_OPTION, null);
        // With the flags (true, false) the pane offers yes and no only; with (false, true), below,
        // it shows the default option type.
        Dialogs.yesNoCancelDialog("Save?", "Closing", true, false);
        assertEquals("Closing|Save?|" + JOptionPane.YES_NO_OPTION, shown.get());

        answer(JOptionPane.OK_OPTION, null);
        Dialogs.yesNoCancelDialog("Save?", "Closing", false, true);
        assertEquals("Closing|Save?|" + JOptionPane.DEFAULT_OPTION, shown.get());
    }

    @Test(timeout = 30000)
    public void okAndInputDialogsWaitForTheUser() {
        answer(JOptionPane.OK_OPTION, null);
        Dialogs.okDialog("Done");
        // okDialog's default title is "Message".
        assertEquals("Message|Done|" + JOptionPane.DEFAULT_OPTION, shown.get());

        answer(JOptionPane.OK_OPTION, "typed");
        // inputDialog returns the pressed button, not the typed text.
        assertEquals(JOptionPane.OK_OPTION, Dialogs.inputDialog("Name?"));

        answer(JOptionPane.CANCEL_OPTION, null);
        assertEquals(JOptionPane.CANCEL_OPTION, Dialogs.inputDialog("Name?"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullMessageIsRefused() {
        Dialogs.yesNoDialog(null);
    }

    @Test
    public void loadsDialogIconsFromTheDialogsFolder() {
        // The icon is found by its bare name or with the "dialogs/" prefix, and a missing file
        // gives null.
        Icon icon = Dialogs.getResourceIcon("Application48.png");
        assertEquals(48, icon.getIconWidth());
        assertEquals(48, Dialogs.getResourceIcon("dialogs/Application48.png").getIconHeight());
        assertNull(Dialogs.getResourceIcon("Missing.png"));
    }
}
