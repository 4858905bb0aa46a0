/*
 * Checks how MenuUtils builds menu items and menus: the name made from the text, the tooltip,
 * icon, accelerator and action, and that the given text and tip replace the action's own.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

public class MenuUtilsTest {

    /**
     * Counts how often the shared action runs.
     */
    private final AtomicInteger runs = new AtomicInteger();

    private final Action action = new AbstractAction("Action text") {
        @Override
        public void actionPerformed(ActionEvent e) {
            runs.incrementAndGet();
        }
    };

    @Test
    public void itemTakesNameTextTipIconActionAndAccelerator() {
        ImageIcon icon = new ImageIcon();
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
        JMenuItem item = MenuUtils.getMenuItem(" Save As ", "Save under a new name", action, icon, key);
        // The name is the text with its spaces removed, while the shown text keeps them.
        assertEquals("SaveAs", item.getName());
        assertEquals(" Save As ", item.getText());
        assertEquals("Save under a new name", item.getToolTipText());
        assertSame(icon, item.getIcon());
        assertSame(key, item.getAccelerator());
        // One click runs the action once.
        item.doClick();
        assertEquals(1, runs.get());

        // The six-argument form takes the name as given instead of deriving it.
        JMenuItem named = MenuUtils.getMenuItem("fileOpen", "Open", "Open a file", null, null, key);
        assertEquals("fileOpen", named.getName());
        assertEquals("Open", named.getText());
        assertSame(key, named.getAccelerator());
        assertEquals("OpenFile", MenuUtils.getMenuItem("Open File", "tip").getName());
    }

    @Test
    public void menuTextAndTipReplaceTheActionsOwn() {
        action.putValue(Action.SHORT_DESCRIPTION, "Action tip");
        JMenu menu = MenuUtils.getMenu("File", null, action);
        assertEquals("File", menu.getText());
        // A null tip leaves the menu without a tooltip instead of the action's "Action tip".
        assertNull(menu.getToolTipText());
        JMenuItem item = MenuUtils.getMenuItem("Exit", "Leave", action);
        assertEquals("Exit", item.getText());
        // The item's text and tip replace the action's "Action text" and "Action tip".
        assertEquals("Leave", item.getToolTipText());
    }
}
