package dialogs;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

import persistence.PersistentSettings;

/**
 * This class is used to determine dialog size and location.
 */
public class DialogState implements DialogStateAPI
{
    private String key;
    private int defaultWidth;
    private int defaultHeight;
    private JFrame parentFrame;

    /**
     * Creates an instance of the DialogState class, using the given key to store the settings,
     * and the given size for the default dialog size.
     *
     * @param parentFrame the parent frame for this dialog, or null if there is no parent
     * @param key the key identifying dialog's size and location
     * @param width the default width for the dialog
     * @param height the default height for the dialog
     */
    public DialogState(JFrame parentFrame, String key, int width, int height)
    {
        setKey(key);
        this.parentFrame = parentFrame;
        defaultWidth = width;
        defaultHeight = height;
    }

    /**
     * Sets the key identifying the dialog's size and location. The method also verifies key validity.
     * @param key The key of the dialog. This must consist only of letters, digits and underscores
     */
    private void setKey(String key)
    {
        // Null is checked first because validate() would throw on it. Blank keys are refused as
        // well.
        if (key == null || key.trim().length() == 0 || ! validate(key))
        {
            throw new IllegalArgumentException("Key '" + key + "' is not valid");
        }
        this.key = key;
        
        // Settings are initialised on each construction, before any get or put through this
        // instance.
        PersistentSettings.init();
    }

    /**
     * Throws an IllegalStateException if the key is unset.
     */
    private void checkKeySet() throws IllegalStateException
    {
        if( getKey() == null )
        {
            throw new IllegalStateException("Call setKey() first!");
        }
    }

    /**
     * Checks if the given key is valid, consisting only of letters, digits and underscores
     * @return true if key is valid
     */
    private boolean validate(String key)
    {
        for( int i = 0; i < key.length(); i++ )
        {
            char ch = key.charAt(i);
            
            // Character.isLetterOrDigit also accepts non-ASCII letters and digits, so the rule is
            // wider than A-Z, a-z and 0-9.
            if( ! Character.isLetterOrDigit(ch) && ch != '_' )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the key used to save the location and size of this dialog.
     *
     * @return the dialog's unique key
     */
    public String getKey()
    {
        return key;
    }

    /**
     * Sets the location of the dialog associated with this state.
     *
     * @param location The new location. Cannot be null.
     */
    public void setLocation(Point location)
    {
        if( location == null )
        {
            throw new IllegalArgumentException("Location cannot be null");
        }

        checkKeySet();

        // The key is a prefix: key "Main" stores "Main_LOCATION_X" and "Main_LOCATION_Y".
        PersistentSettings.putInt(key + "_LOCATION_X", location.x);
        PersistentSettings.putInt(key + "_LOCATION_Y", location.y);
    }

    /**
     * Returns the location of the dialog associated with this state. 
     * If the dialog's position hasn't been set, returns a position offset from its parent's
     * position, or 0,0 if there is no parent.
     *
     * @return The location. Will not be null
     */
    public Point getLocation()
    {
        checkKeySet();
        
        Point result = new Point();

        // Without a stored position the dialog opens 40 pixels right of and 20 below the parent's
        // position at call time. A parent at (100, 50) gives (140, 70).
        int defaultX = parentFrame == null ? 0 : parentFrame.getX() + 40;
        int defaultY = parentFrame == null ? 0 : parentFrame.getY() + 20;

        result.x = PersistentSettings.getInt(key + "_LOCATION_X", defaultX);
        result.y = PersistentSettings.getInt(key + "_LOCATION_Y", defaultY);
        
        return result;
    }

    /**
     * Sets the size of the dialog associated with this state.
     *
     * @param size the new size
     */
    public void setSize(Dimension size)
    {
        if( size == null )
        {
            throw new IllegalArgumentException("size cannot be null");
        }

        // Zero width or height is accepted; only negative values are refused.
        if( size.height < 0 || size.width < 0 )
        {
            throw new IllegalArgumentException("Size '" + size + " ' is not valid");
        }

        checkKeySet();

        // SizeRestorer uses the same "_SIZE_WIDTH" and "_SIZE_HEIGHT" suffixes, so a DialogState
        // and a SizeRestorer with the same key share one stored size.
        PersistentSettings.putInt(key + "_SIZE_WIDTH", size.width);
        PersistentSettings.putInt(key + "_SIZE_HEIGHT", size.height);
    }

    /**
     * Returns the size of the dialog associated with this state.
     *
     * @return the dialog's size
     */
    public Dimension getSize()
    {
        checkKeySet();

        Dimension result = new Dimension();

        // Each dimension falls back to its constructor default separately until a value is stored
        // for it.
        result.width  = PersistentSettings.getInt(key + "_SIZE_WIDTH", defaultWidth);
        result.height = PersistentSettings.getInt(key + "_SIZE_HEIGHT", defaultHeight);

        return result;
    }

}
