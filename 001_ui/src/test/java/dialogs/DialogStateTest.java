/*
 * Checks that DialogState and SizeRestorer store a location and size under a key, so that a later
 * instance with the same key reads the same values. It also checks that bad keys, sizes and
 * locations are refused. PopupList is checked by filling it, selecting a row and closing the popup
 * menu that holds it on the Swing event thread.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

import testing.Gui;

public class DialogStateTest {

    @Test
    public void dialogStateRemembersLocationAndSize() {
        JFrame parent = new JFrame();
        parent.setLocation(100, 50);
        DialogStateAPI state = new DialogState(parent, "Find_1", 300, 200);
        // With the parent at (100, 50) and a 300 x 200 dialog, the first location is expected at
        // (140, 70).
        assertEquals(new Point(140, 70), state.getLocation());
        assertEquals(new Dimension(300, 200), state.getSize());

        state.setLocation(new Point(5, 6));
        state.setSize(new Dimension(400, 250));
        // The key "Find_1" already holds values, so this instance's null parent and 1 x 1 size are
        // not used and the stored ones come back.
        DialogStateAPI again = new DialogState(null, "Find_1", 1, 1);
        assertEquals(new Point(5, 6), again.getLocation());
        assertEquals(new Dimension(400, 250), again.getSize());
        // An unknown key with no parent starts at the origin.
        assertEquals(new Point(0, 0), new DialogState(null, "Other", 1, 1).getLocation());
        parent.dispose();
    }

    @Test
    public void sizeRestorerSharesTheDialogsStoredSize() {
        SizeRestorerAPI restorer = new SizeRestorer("Panel", 80, 60);
        assertEquals(new Dimension(80, 60), restorer.getSize());
        restorer.setSize(new Dimension(120, 90));
        assertEquals(new Dimension(120, 90), new SizeRestorer("Panel", 1, 1).getSize());
        // SizeRestorer and DialogState read the same stored size when they share the key "Panel".
        assertEquals(new Dimension(120, 90), new DialogState(null, "Panel", 1, 1).getSize());
    }

    @Test
    public void badKeysAndSizesAreRefused() {
        // Keys with a space, blank keys, null keys and keys with a hyphen are refused, and so are
        // negative sizes and a null location.
        assertThrows(IllegalArgumentException.class, () -> new DialogState(null, "has space", 1, 1));
        assertThrows(IllegalArgumentException.class, () -> new DialogState(null, " ", 1, 1));
        assertThrows(IllegalArgumentException.class, () -> new SizeRestorer(null, 1, 1));
        assertThrows(IllegalArgumentException.class, () -> new SizeRestorer("a-b", 1, 1));
        assertThrows(IllegalArgumentException.class, () -> new SizeRestorer("ok", 1, 1).setSize(new Dimension(-1, 5)));
        assertThrows(IllegalArgumentException.class, () -> new DialogState(null, "ok", 1, 1).setLocation(null));
    }

    /**
     * The timeout stops the run from hanging if the popup never shows or never closes.
     */
    @Test(timeout = 30000)
    public void popupListShowsItemsReportsSelectionAndHidesItsMenu() throws Exception {
        PopupListAPI popupList = new PopupList(2);
        popupList.setTitle("Recent");
        popupList.setList(Arrays.asList("one", "two", "three"));
        AtomicInteger changes = new AtomicInteger();
        popupList.addListSelectionListener(e -> changes.incrementAndGet());
        JList<?> list = Gui.find((PopupList) popupList, JList.class);
        // The visible row count comes from the 2 given to the constructor, while the model still
        // holds all 3 items.
        assertEquals(2, list.getVisibleRowCount());
        assertEquals(3, list.getModel().getSize());
        // -1 means no row is selected yet.
        assertEquals(-1, popupList.getSelectedIndex());
        list.setSelectedIndex(1);
        assertEquals(1, popupList.getSelectedIndex());
        assertTrue(changes.get() > 0);

        JFrame frame = new JFrame();
        JPopupMenu menu = new JPopupMenu();
        menu.add((PopupList) popupList);
        // The frame and menu are shown with invokeAndWait, so the menu is visible before the next
        // assertion runs.
        SwingUtilities.invokeAndWait(() -> {
            frame.setSize(200, 200);
            frame.setVisible(true);
            menu.show(frame, 10, 10);
        });
        assertTrue(menu.isVisible());
        // hideMenu also runs on the event thread, and the menu that holds the list is expected to
        // be hidden afterwards.
        SwingUtilities.invokeAndWait(popupList::hideMenu);
        assertFalse(menu.isVisible());
        frame.dispose();
    }
}
