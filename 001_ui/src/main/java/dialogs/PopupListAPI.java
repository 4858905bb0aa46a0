/*
 * Callers fill and title the list, listen for selection and mouse events, read the chosen index
 * and close the menu that holds it.
 */
package dialogs;

import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.event.ListSelectionListener;

/**
 * A titled list shown on a popup.
 */
public interface PopupListAPI
{
    void setList(List<String> items);

    void addListSelectionListener(ListSelectionListener listener);

    void addMouseListener(MouseListener listener);

    void setTitle(String text);

    int getSelectedIndex();

    void hideMenu();
}
