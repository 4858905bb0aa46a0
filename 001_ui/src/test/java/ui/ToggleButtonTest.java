/*
 * Checks that ToggleButton shows its lowered border while selected and its raised border
 * otherwise, including the border it gets when it is built.
 */
package ui;

import static org.junit.Assert.assertSame;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ToggleButtonTest {

    @Test
    public void borderFollowsTheState() {
        ToggleButton button = new ToggleButton(null, "Bold");
        button.setSelected(true);
        assertSame(button.m_lowered, button.getBorder());
        button.setSelected(false);
        assertSame(button.m_raised, button.getBorder());
    }

    @Test
    public void iconButtonStartsWithTheBorderOfItsState() {
        // A button built already selected shows the lowered border without any call to
        // setSelected.
        ToggleButton button = new ToggleButton(true, new ImageIcon(), new ImageIcon(), "tip");
        assertSame(button.m_lowered, button.getBorder());
    }
}
