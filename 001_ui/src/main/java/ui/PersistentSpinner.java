package ui;

import javax.swing.JSpinner;

import persistence.PersistentSettings;

/**
 * PersistentSpinner only understands integer values.
 * A JSpinner that can store and retrieve
 * properties from the application configuration
 * file (using PersistentSettings).
 * 
 * The configuration file must be initialised before
 * this component is created as this Object directly
 * references the PersistentSettings static methods.
 */
public class PersistentSpinner
    extends JSpinner
{
    /* Default value to return to */
    private String _default = "";

    /**
     * Set Default value
     * and load persisted settings
     * @param aName Name of this property in persistent storage
     * @param aDefault Default value
     */
    public void init(String aName, String aDefault)
    {
        checkName(aName);
        setName(aName);
        _default = aDefault;
        loadSettings();
    }

    /**
     * Set Default value
     * and load persisted settings
     * @param aName Name of this property in persistent storage
     * @param aDefault Default value
     */
    public void init(String aName, int aDefault)
    {
        // Stores the default as text, for example 12 becomes "12".
        init(aName, ""+aDefault);
    }
    /** Save settings */
    public void saveSettings()
    {
        // The model must hold Integer values, or this cast throws ClassCastException.
        Integer dVal = ((Integer) this.getValue());
        PersistentSettings.put(getName(), ""+dVal);
    }

    /** Load settings and display them */
    public void loadSettings()
    {
        // Parsed as a double and then truncated, so a stored "12.7" shows as 12; text that is not
        // a number throws NumberFormatException.
        Double value = new Double(PersistentSettings.get(getName(), _default));
        int iVal = value.intValue();
        setValue(iVal);
    }

    public void reset()
    {
        // Unlike loadSettings, this needs integer text: a default of "12.5" throws
        // NumberFormatException.
        setValue(Integer.valueOf(_default));
    }

    /**
     * Ensure name is valid before saving any data
     * @param aName Name of this property in persistent storage
     */
    void checkName(String aName)
    {
        if ((aName != null) && (!aName.equals("")))
        {
            return;
        } else
        {
            throw new IllegalStateException("Name is not valid");
        }
    }

}
