/*
 * Checks the Messages helpers by pressing OK on each dialog from a callback that notes the title,
 * message, type and owner. Warnings also go to a temporary log file, and the other kinds are not
 * logged. The owner is the given frame, or the one from init. With setShow(false) no dialog shows
 * but warnings are still logged. Each test resets this shared static state afterwards.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import logging.Logger;
import testing.Gui;

public class MessagesTest {

    private final List<String> shown = new ArrayList<>();
    private File log;

    @Before
    public void setUp() throws Exception {
        log = File.createTempFile("messages", ".log");
        // Each test writes to its own temporary log, so the log checks start from an empty file.
        Logger.setLogFileName(log.getPath());
    }

    @After
    public void tearDown() {
        // Showing and the owner frame are static settings, so they are reset after every test.
        Messages.setShow(true);
        Messages.init(null);
    }

    /** Notes the dialog's owner, title, message and type, then presses OK. */
    private void pressOk() {
        Gui.answer(dialog -> {
            JOptionPane pane = Gui.find(dialog, JOptionPane.class);
            // Each answered dialog adds two entries, its summary and then its owner's class name.
            shown.add(dialog.getTitle() + "|" + pane.getMessage() + "|" + pane.getMessageType());
            shown.add(dialog.getOwner().getClass().getSimpleName());
            pane.setValue(JOptionPane.OK_OPTION);
        });
    }

    private String logText() throws Exception {
        return new String(Files.readAllBytes(log.toPath()));
    }

    @Test(timeout = 30000)
    public void showsEachKindAndLogsWarnings() throws Exception {
        pressOk();
        Messages.showPlain("Note", "plain text");
        pressOk();
        Messages.showInformation("All done");
        pressOk();
        Messages.showError("Broken");
        // Plain, information and error messages leave the log empty.
        assertEquals("", logText());
        pressOk();
        Messages.showWarning("Disk", "Full");

        // The summaries are at the even indexes 0, 2, 4 and 6, because the owner names fill the
        // odd ones.
        assertEquals("Note|plain text|" + JOptionPane.PLAIN_MESSAGE, shown.get(0));
        assertEquals("Information|All done|" + JOptionPane.INFORMATION_MESSAGE, shown.get(2));
        assertEquals("Error|Broken|" + JOptionPane.ERROR_MESSAGE, shown.get(4));
        assertEquals("Disk|Full|" + JOptionPane.WARNING_MESSAGE, shown.get(6));
        // The warning's title and text are logged joined by "_::_".
        assertTrue(logText().trim().endsWith(" Warning:Disk_::_Full"));
    }

    @Test(timeout = 30000)
    public void dialogsAreOwnedByTheGivenOrTheInitFrame() throws Exception {
        JFrame frame = new JFrame();
        pressOk();
        Messages.showInformation(frame, "Saved", "Saved it");
        assertEquals("Saved|Saved it|" + JOptionPane.INFORMATION_MESSAGE, shown.get(0));
        // The frame passed to the call owns the dialog.
        assertEquals("JFrame", shown.get(1));
        assertEquals("", logText());

        pressOk();
        Messages.showError("Broken");
        // Without init, the dialog is owned by something other than a JFrame.
        assertNotEquals("JFrame", shown.get(3));
        Messages.init(frame);
        pressOk();
        Messages.showError("Broken");
        // After init(frame), that frame owns dialogs that are given no owner.
        assertEquals("JFrame", shown.get(5));
        frame.dispose();
    }

    @Test(timeout = 30000)
    public void hiddenMessagesStillLogWarnings() throws Exception {
        Messages.setShow(false);
        // No callback is set up here, because with showing turned off no dialog opens.
        Messages.showInformation("Not shown");
        Messages.showWarning("Disk", "Full");
        assertTrue(logText().contains("Warning:Disk_::_Full"));
        assertEquals(0, shown.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullMessageIsRefused() {
        Messages.showWarning(null);
    }

    @Test
    public void loadsMessageIcons() {
        assertNotNull(Messages.getResourceIcon("Error48.png"));
        // Icons are found by their bare name or by a "./icons/" path, and a missing one gives
        // null.
        assertNotNull(Messages.getResourceIcon("./icons/Application48.png"));
        assertNull(Messages.getResourceIcon("Missing.png"));
    }
}
