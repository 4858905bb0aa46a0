package dialogs;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Remembers a dialog's location and size.
 */
public interface DialogStateAPI
{
    String getKey();

    void setLocation(Point location);

    Point getLocation();

    void setSize(Dimension size);

    Dimension getSize();
}
