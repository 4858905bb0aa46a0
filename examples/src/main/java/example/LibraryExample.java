/*
 * Opens a small Swing window whose text field, check box and font picker store their values in
 * PersistentSettings under fixed names. The File menu has three actions: Save writes each
 * control's value and confirms with a message, Reset puts the defaults back into the controls, and
 * Exit asks before ending the program. Because the controls load their saved values when they are
 * built, a later start shows what was last saved.
 */
package example;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import dialogs.Dialogs;
import menu.MenuUtils;
import message.Messages;
import persistence.PersistentSettings;
import ui.PersistentCheckBox;
import ui.PersistentFontPicker;
import ui.PersistentTextField;

/**
 * A window whose controls keep their values in the settings: Save stores them, Reset shows the
 * defaults, and the next start shows what was saved.
 */
public class LibraryExample {

    public static void main(String[] args) {
        // The settings store is set up before the window is built, since each control reads its
        // saved value as it is created.
        PersistentSettings.init(LibraryExample.class, "libraryExample");
        // The window is built on the event thread, as Swing requires.
        SwingUtilities.invokeLater(LibraryExample::show);
    }

    private static void show() {
        JFrame frame = new JFrame("Library example");
        // Dialogs and Messages are given the frame before any menu action can use them.
        Dialogs.init(frame);
        Messages.init(frame);

        PersistentTextField name = new PersistentTextField("name", "Your name");
        PersistentCheckBox remember = new PersistentCheckBox("remember", "Remember me", true);
        PersistentFontPicker font = new PersistentFontPicker();
        font.init("Font", "font", "Dialog", 12, false, false, false);

        JMenu file = MenuUtils.getMenu("File", "Save, reset or exit");
        file.add(item("Save", "Save the values", () -> {
            name.saveSettings();
            remember.saveSettings();
            font.saveSettings();
            Messages.showInformation("The values are saved.");
        }));
        file.add(item("Reset", "Show the default values", () -> {
            name.reset();
            remember.reset();
            font.reset();
        }));
        file.add(item("Exit", "Leave the example", () -> {
            if (Dialogs.yesNoDialog("Exit the example?") == JOptionPane.YES_OPTION) {
                System.exit(0);
            }
        }));
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file);
        frame.setJMenuBar(menuBar);

        // A single column of rows, one control per row.
        frame.setLayout(new GridLayout(0, 1));
        frame.add(name);
        frame.add(remember);
        frame.add(font);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Wraps a Runnable as the action of a menu item that has the given text and tool tip.
     */
    private static JMenuItem item(String text, String toolTip, Runnable run) {
        return MenuUtils.getMenuItem(text, toolTip, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                run.run();
            }
        });
    }
}
