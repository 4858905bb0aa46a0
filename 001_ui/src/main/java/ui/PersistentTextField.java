package ui;

import java.awt.Insets;

import javax.swing.JTextField;

import persistence.PersistentSettings;

public class PersistentTextField
    extends JTextField
{
    /* Default value to return to */
    private String _default = "";

    public PersistentTextField(String aPropertyName, String aDefault) {
        super();
        init(aPropertyName, aDefault);
    }

	/**
     * Set the Default value
     * and load the stored setting
     * @param aName property name in persistent storage
     * @param aDefault Default value
     */
    public final void init(String aName, String aDefault) {
        // Settings are initialised before the name check and the first load.
        PersistentSettings.init();
        checkName(aName);
        setName(aName);
        _default = aDefault;
        loadSettings();
        // 1 pixel top and bottom, 5 pixels left and right.
        setMargin(new Insets(1,5,1,5));
    }

    /** Save settings */
	public void saveSettings()
    {
        PersistentSettings.put(getName(), this.getText());
    }

    /** Load settings and display them */
	public void loadSettings()
    {
        setText(PersistentSettings.get(getName(), _default));
    }

	/**
	 * Changes only the text; nothing is stored until saveSettings.
	 */
	public void reset()
    {
        setText(_default);
    }

    /**
     * Ensure name is valid
     * @param aName property name in persistent storage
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
