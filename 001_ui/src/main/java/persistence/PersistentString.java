package persistence;

/**
 * <p>Stores a value persistently. If the value isn't set then the default value for the string is set.
 * </p>
 */
public class PersistentString {
	private String _key = null;
	private String _defaultValue = null;

  /**
   * <p>Initialises the class with its key and default value.</p>
   * 
   * @param key the key to represent the string.
   * @param defaultValue the default value or <code>null</code>.
   */
	public PersistentString(String key, String defaultValue) {
		_key = key;
		_defaultValue = defaultValue;
	}
	
  /**
   * <p>Initialises the class with its key and no default value (specifies a blank value).</p>
   * 
   * @param key the key to represent the string.
   */
	public PersistentString(String key) {
		// A blank default means getValue returns "" rather than null when nothing is stored.
		this(key, "");
	}

  /**
   * <p>Gets the value stored under the specified key. If no value is set then the default
   * value is used.</p>
   * 
   * @return the value, or the default value if no value could be found.
   */
	public String getValue() {
		// Get the value, if it isn't set then the default is returned.
		return PersistentSettings.get(_key, _defaultValue);
	}

  /**
   * <p>Sets the persistent value.</p>
   * 
   * @param value the new value to use.
   */
	public void setValue(String value) {
		PersistentSettings.put(_key, value);
	}
	
	/**
	 * Sets the default value; it is also stored as the value if the current
	 * value is blank.
	 * 
	 * @param value the new default value.
	 */
	public void setDefault(String value) {
		// Reads with the old default before replacing it. The new value is stored only when the
		// current value is blank, and put throws if that value is null.
		String text = getValue();
		if (text == null || text.trim().equals("")) {
			setValue(value);
		}
    _defaultValue = value;
	}
	
	public String getDefault() {
		return _defaultValue;
	}

}
