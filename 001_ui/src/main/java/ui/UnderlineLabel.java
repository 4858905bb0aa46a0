/*
 * Label that can draw a line under its text; setUnderline only stores the flag, and the line
 * appears on the next paint.
 */
package ui;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

public class UnderlineLabel extends JLabel {

    private boolean iUnderline = false;
    private String iText = "Abc 123";

    public UnderlineLabel(String aText) {
        this.setText(aText);
    }
    
	/**
	 * Override for text
	 */
    @Override
	public final void setText(String text) {
		this.iText  = text;
		super.setText(iText);
	}
    
    void setUnderline(boolean aUnderline) {
        this.iUnderline = aUnderline;
    }
    
    @Override
    protected void paintComponent(Graphics aGraphics) {
        super.paintComponent(aGraphics);
        if (iUnderline) {
            FontMetrics fm = getFontMetrics(getFont());
            // The line sits an eighth of the line height above the bottom: height 16 gives y 14,
            // spanning x 0 to the text width.
            int y1 = fm.getHeight() - (fm.getHeight()/8);
            aGraphics.drawLine(0, y1, fm.stringWidth(iText), y1);
        }
    }
}
