package dialogs;

import java.awt.Dimension;

import persistence.PersistentSettings;

/**
 * a class to restore to remember panel dimensions between panel resizes.
 */
public class  SizeRestorer implements SizeRestorerAPI
{
    private String key;
    private int defaultWidth;
    private int defaultHeight;

    /**
     * Creates an instance of the SizeRestorer class, using the given key to store the settings,
     * and the given size for the default dialog size.
     *
     * @param key the key identifying dialog's size
     * @param width the default width for the dialog
     * @param height the default height for the dialog
     */
	public SizeRestorer(String key, int width, int height)
	{
        setKey(key);
        defaultWidth = width;
        defaultHeight = height;
	}
	

    /**
     * Sets the key identifying the dialog's size. The method also verifies key validity.
     * @param key The key of the dialog. This must consist only of letters, digits and underscores
     */
    private void setKey(String key)
    {
        // Null is checked first because validate() would throw on it. Blank keys are refused too.
        // Character.isLetterOrDigit in validate() also accepts non-ASCII letters.
        if (key == null || key.trim().length() == 0 || ! validate(key))
        {
            throw new IllegalArgumentException("Key '" + key + "' is not valid");
        }
        this.key = key;
        
        // Settings are initialised before any get or put through this instance.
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
            
            if( ! Character.isLetterOrDigit(ch) && ch != '_' )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the key used to save the size of this dialog.
     *
     * @return the dialog's unique key
     */
    public String getKey()
    {
        return key;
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

        // Zero is accepted; only negative sizes are refused.
        if( size.height < 0 || size.width < 0 )
        {
            throw new IllegalArgumentException("Size '" + size + " ' is not valid");
        }

        checkKeySet();

        // Stored as key + "_SIZE_WIDTH" and key + "_SIZE_HEIGHT", the same names DialogState uses,
        // so both classes share one stored size for the same key.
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
