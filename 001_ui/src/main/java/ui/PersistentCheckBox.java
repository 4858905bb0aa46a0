package ui;

import javax.swing.JCheckBox;

import persistence.PersistentSettings;

/**
 * JCheckBox that can store and retrieve
 * properties from the application configuration
 * file (using PersistentSettings).
 *
 * The configuration file must be initialised before
 * this component is created as this Object directly
 * references the PersistentSettings static methods.
 */
public class PersistentCheckBox
    extends JCheckBox
{
    /* Default value to return to */
    private boolean _default = true;
	/**
	 * Holds the current label so init(name, default) can reuse it.
	 */
	private String text = "";
    /**
     * Provide a persistent CheckBox knowing it's property name and text
     * @param aPropertyName
     * @param aDefaultState
     */
    public PersistentCheckBox(
        String aPropertyName,
    	String text,
        boolean aDefaultState)
    {
        init(aPropertyName, text,aDefaultState);
    }

	/**
	 * Provide a persistent CheckBox with the given text
	 * @param text
	 */
	public PersistentCheckBox(String text) {
		// This constructor sets no property name; init must run before saveSettings or
		// loadSettings have a key.
		setText(text);
		PersistentSettings.init();
	}
	
	/**
	 * Override for text
	 */
    @Override
	public final void setText(String text) {
		this.text  = text;
		super.setText(text);
	}

	/**
     * Set the Default value
     * and load the persisted setting
     * @param aName Name of this property in persistent storage
     * @param aDefault Default value
     */
    public void init(String aName, boolean aDefault)
    {
        init(aName,text,aDefault);
    }

	/**
     * Set the Default value
     * and load the persisted setting
     * @param aName property name in persistent storage
     * @param title The button text
     * @param aDefaultState Default value
     */
    public final void init(String aName, String title, boolean aDefaultState)
    {
        // The name is checked first, so a bad name throws before text or state change.
        checkName(aName);
        setText(title);
        setName(aName);
        _default = aDefaultState;        
        // Shows the stored value, or aDefaultState if none is stored.
        loadSettings();
    }

    /** Save settings */
    public void saveSettings()
    {
        PersistentSettings.putBoolean(getName(), isSelected());
    }

    /** Load settings and display them */
    public void loadSettings()
    {
        setSelected(PersistentSettings.getBoolean(getName(), _default));
    }

    /**
     * Ensure name is valid before saving any data
     * @param aName Name of this property in persistent storage
     */
    void checkName(String aName)
    {
        // Rejects only null and the empty string; a blank name such as " " passes.
        if ((aName != null) && (!aName.equals("")))
        {
            return;
        } else
        {
            throw new IllegalStateException("Name is not valid");
        }
    }

    /**
     * Changes only the selection; nothing is stored until saveSettings.
     */
    public void reset()
    {
        setSelected(_default);
    }

}
