package ui;

import javax.swing.JRadioButton;

import persistence.PersistentSettings;

/**
 * JRadioButton that can store and retrieve
 * properties from the application configuration
 * file (using PersistentSettings).
 * 
 * The configuration file must be initialised before
 * this component is created as this Object directly
 * references the PersistentSettings static methods.
 */
public class PersistentRadioButton
    extends JRadioButton
{
    /* Default value to return to */
    private boolean _default = true;
	private String text = "";
    /**
     * Provide a persistent RadioButton knowing it's property name and text
     */
    public PersistentRadioButton(
        String aPropertyName,
        String aText,
        boolean aDefaultState)
    {
    	// Set before init so the field holds the label even though init sets it again.
    	text = aText;
        init(aPropertyName, aText,aDefaultState);
    }

	/**
	 * Not final, so a subclass override runs from the constructor before that subclass's fields
	 * are set.
	 */
	@Override
	public void setText(String text) {
		this.text  = text;
		super.setText(text);
	}

	/**
     * Set the Default value
     * and load the persisted setting
     * @param aName property name in persistent storage
     * @param aText The button text
     * @param aDefaultState Default value
     */
    public void init(String aName, String aText, boolean aDefaultState)
    {
        // The name is checked first, so an invalid name throws before anything changes.
        checkName(aName);
        setText(aText);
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
        // Rejects only null and the empty string; a blank name passes.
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
