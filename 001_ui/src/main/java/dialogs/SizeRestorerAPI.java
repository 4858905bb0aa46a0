package dialogs;

import java.awt.Dimension;

/**
 * Remembers a panel's size.
 */
public interface SizeRestorerAPI
{
    String getKey();

    void setSize(Dimension size);

    Dimension getSize();
}
