/*
 * Toggle button that shows its state through its border: a lowered bevel while selected and a
 * raised bevel otherwise, switched by its own item listener. One constructor wraps an Action with
 * text; the other shows one icon when unselected and another when selected.
 */
package ui;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class ToggleButton extends JToggleButton implements ItemListener
{
    protected Border m_raised, m_lowered;

    public ToggleButton() {}

    //used for text toggle buttons
    public ToggleButton(Action act, String text) {
        super(act);

        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(true);
        m_raised = new BevelBorder(BevelBorder.RAISED);
        m_lowered = new BevelBorder(BevelBorder.LOWERED);

        setMargin(new Insets(1, 1, 1, 1));
        setText(text);
        setRequestFocusEnabled(false);
        addItemListener(this);
    }

    //used for icon toggle buttons
    public ToggleButton(boolean toggle, ImageIcon imgUnselected, ImageIcon imgSelected, String tip) {
        super(imgUnselected, toggle);

        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(true);
        m_raised = new BevelBorder(BevelBorder.RAISED);
        m_lowered = new BevelBorder(BevelBorder.LOWERED);

        // The icon constructor sets the starting border from the initial state; the text
        // constructor keeps its default border until the first item change.
        setBorder(toggle ? m_lowered : m_raised);
        setMargin(new Insets(1, 1, 1, 1));
        setText("");
        setToolTipText(tip);
        setRequestFocusEnabled(false);
        setSelectedIcon(imgSelected);
        addItemListener(this);
    }

    @Override
	public float getAlignmentY() { return 0.5f; }

    @Override
	public void itemStateChanged(ItemEvent e)
    {
        setBorder(isSelected() ? m_lowered : m_raised);
    }
}
