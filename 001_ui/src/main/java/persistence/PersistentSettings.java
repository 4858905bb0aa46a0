package persistence;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import logging.Logger;

/**
 * Manages the preferences (you can best think of this as an XML file) that
 * store settings image filenames, last viewed locations and select choices
 * in various areas of the application.
 * <h4>Example for Windows System (Classes)</h4>
 * <strong>Raw XML data</strong>
 * <pre> {@code
 * <preferences EXTERNAL_XML_VERSION="1.0" >
 *   <root type="user">
 *     <node name="com">
 *       <node name="example">
 *         <map />
 *         <node name="logarithm">
 *           <map />
 *         </node>
 *       </node>
 *     </node>
 *   </root>
 * </preferences>
 * }</pre>
 * <strong>Java Code</strong>
 * <pre> {@code
 * PersistentSettings.init(MyApp.class, "logarithm");
 * PersistentSettings.putBoolean("data", false);
 * Boolean v = PersistentSettings.getBoolean("data", true);
 * }</pre>
 * <p>
 * The "put" methods will always initialise the settings, so no need to
 * initialise them before putting a value.
 * </p>
 * <p>
 * It is recommended you call "init" before reading values to avoid
 * default values being used.
 * </p>
 *
 */
public class PersistentSettings {
	/** <p>Preferences used to store settings.</p> */
	private static Preferences prefs = null;
	/** Name is used to prefix keys. */
	private static String appName = null;
	/** True if the preferences are initialised. */
	private static boolean initialised = false;
	
	/**
	 * The file name is relative, so the file lands in the working directory.
	 */
	public static void exportToFile() throws IOException, BackingStoreException {
    exportToFile("writeitnow_preferences.xml");
  }
  
  public static void exportToFile(String fileName) throws IOException, BackingStoreException {
    // exportSubtree writes this node and all nodes below it as preferences XML. try-with-resources
    // closes the stream even when the export throws.
    if (prefs == null) {
      init();
    }
    try (FileOutputStream out = new FileOutputStream(fileName)) {
      prefs.exportSubtree(out);
    }
  }
	
	/**
	 * <p>
	 * Initialises this class with a class to use as a qualifier and a name to
	 * uniquely reference this program to this class's preferences.
	 * </p>
	 * <p>Must be called before accessing the other methods.</p>
	 *
	 * @param className The name of the class to use to uniquely index the
	 * preferences with.
	 * @param name The name for the preferences. For example,
	 * <code>logarithm</code>.
	 */
	public static void init(Class className, String name) {
		// The name becomes the prefix of every key, so it must be non-empty.
		if (name == null || (name.length() == 0)) {
			String error = "PersistentSettings.init() Name is null or blank";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		}
		if (className == null) {
			String error = "PersistentSettings.setAppName() Class is null";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		}
		// The node is chosen by the class's package, so every class in the same package shares one
		// node. Keys are kept apart only by the appName prefix.
		prefs = Preferences.userNodeForPackage(className);
		appName = name;
		// Marks the class as set up so the no-argument init() will not replace this node or name.
		setInitialised(true);
	}
	
	/**
	 * <p>
	 * Returns a color with the specified name. Specifying a default color saves
	 * a call to a null check.
	 * </p>
	 *
	 * @param aName The name associated with the color.
	 * @param aRed The red component of the default color.
	 * @param aGreen  The green component of the default color.
	 * @param aBlue The blue component of the default color.
	 * @return A color.
	 */
	public static Color getColor(String aName, int aRed, int aGreen, int aBlue) {
		// Only negative defaults are rejected here. Any component above 255, whether default or
		// stored, makes the Color constructor throw IllegalArgumentException.
		if (aName == null || aName.length() == 0 || aRed < 0 || aGreen < 0 || aBlue < 0) {
			String error = "PersistentSettings.getColor() invalid argument";
			throw new IllegalArgumentException(error);
		} else {
			// Try to load the color.
			int red = getInt(aName + "_RED", aRed);
			int green = getInt(aName + "_GREEN", aGreen);
			int blue = getInt(aName + "_BLUE", aBlue);
			return new Color(red, green, blue);
		}
	}
	
	/**
	 * <p>
	 * Returns a calendar with the specified name. Any field that hasn't been
	 * stored takes its value from the current time.
	 * </p>
	 *
	 * @param aName The name associated with the calendar.
	 * @return A calendar; this will either be a stored calendar or a new
	 * calendar based upon the current time.
	 */
	public static Calendar getCalendar(String aName) {
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.getCalendar() invalid argument";
			throw new IllegalArgumentException(error);
		} else {
			// The current time supplies the default values.
			Calendar primaryDate = new GregorianCalendar();
			// Both calendars hold the current time. Each field with no stored value keeps its
			// value from primaryDate.
			Calendar preferencesDate = new GregorianCalendar();
			preferencesDate.set(Calendar.YEAR, getInt(aName + "_YEAR", primaryDate.get(Calendar.YEAR)));
			// MONTH is zero-based, so January is stored and read as 0.
			preferencesDate.set(Calendar.MONTH, getInt(aName + "_MONTH", primaryDate.get(Calendar.MONTH)));
			preferencesDate.set(Calendar.DAY_OF_MONTH, getInt(aName + "_DAY_OF_MONTH", primaryDate.get(Calendar.DAY_OF_MONTH	)));
			// HOUR_OF_DAY runs 0 to 23. MILLISECOND is neither stored nor read, so it comes from
			// the current time.
			preferencesDate.set(Calendar.HOUR_OF_DAY, getInt(aName + "_HOUR", primaryDate.get(Calendar.HOUR_OF_DAY)));
			preferencesDate.set(Calendar.MINUTE, getInt(aName + "_MINUTE", primaryDate.get(Calendar.MINUTE)));
			preferencesDate.set(Calendar.SECOND, getInt(aName + "_SECOND", primaryDate.get(Calendar.SECOND)));
			preferencesDate.set(Calendar.ERA, getInt(aName + "_ERA", primaryDate.get(Calendar.ERA)));
			return preferencesDate;
		}
	}
	
	/**
	 * <p>
	 * Stores a calendar with the specified name.
	 * </p>
	 *
	 * @param aName The name associated with the calendar.
	 * @param calendar The calendar to save.
	 */
	public static void putCalendar(String aName, Calendar calendar) {
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.setCalendar() invalid argument";
			throw new IllegalArgumentException(error);
		} else {
			// These keys match the ones read by getCalendar, so the two must change together.
			putInt(aName + "_YEAR", calendar.get(Calendar.YEAR));
			putInt(aName + "_MONTH", calendar.get(Calendar.MONTH));
			putInt(aName + "_DAY_OF_MONTH", calendar.get(Calendar.DAY_OF_MONTH));
			putInt(aName + "_HOUR", calendar.get(Calendar.HOUR_OF_DAY));
			putInt(aName + "_MINUTE", calendar.get(Calendar.MINUTE));
			putInt(aName + "_SECOND", calendar.get(Calendar.SECOND));
			putInt(aName + "_ERA", calendar.get(Calendar.ERA));
		}
	}
	
	/**
	 * <p>
	 * Returns a color with the specified name. Specifying a default color saves
	 * a call to a null check.
	 * </p>
	 *
	 * @param aName The name associated with the color.
	 * @param aColor The default color.
	 * @return A color.
	 */
	public static Color getColor(String aName, Color aColor) {
		if (aName == null || aName.length() == 0 || aColor == null) {
			String error = "PersistentSettings.getColor() invalid argument";
			throw new IllegalArgumentException(error);
		} else {
			// Try to load the color.
			int red = getInt(aName + "_RED", aColor.getRed());
			int green = getInt(aName + "_GREEN", aColor.getGreen());
			int blue = getInt(aName + "_BLUE", aColor.getBlue());
			return new Color(red, green, blue);
		}
	}
	
	/**
	 * <p>
	 * Stores a color with the specified name.
	 * </p>
	 *
	 * @param aName The name associated with the color.
	 * @param aColor The color to save.
	 */
	public static void putColor(String aName, Color aColor) {
		// Each put method sets itself up on first use, falling back to the default node and the
		// name "persistence".
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.putInt() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			// Writes go through getName, so the keys match those read by getColor.
			prefs.putInt(getName(aName + "_RED"), aColor.getRed());
			prefs.putInt(getName(aName + "_GREEN"), aColor.getGreen());
			prefs.putInt(getName(aName + "_BLUE"), aColor.getBlue());
		}
	}
	
	/**
	 * <p>
	 * Stores a color with the specified name.
	 * </p>
	 *
	 * @param aName The name associated with the color.
	 * @param aRed The red component of the color.
	 * @param aGreen The green component of the color.
	 * @param aBlue The blue component of the color.
	 */
	public static void putColor(String aName, int aRed, int aGreen, int aBlue) {
		// The Color constructor rejects components outside 0 to 255 before anything is stored.
		PersistentSettings.putColor(aName, new Color(aRed, aGreen, aBlue));
	}
	
	/**
	 * <p>
	 * Stores a "true" or "false" value with the specified name.
	 * </p>
	 *
	 * @param aName The key to associate the value with.
	 * @param aValue The value to save.
	 */
	public static void putBoolean(String aName, boolean aValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.putBoolean() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			prefs.putBoolean(getName(aName), aValue);
		}
	}
	
	/**
	 * <p>
	 * Returns the key for the preferences. The key starts with the application
	 * name (in lowercase) and is separated from the name with an underscore. For
	 * example, <code>mdapplication_projectpath</code>.
	 * </p>
	 *
	 * @param aName The name to get as specified in the preferences.
	 * @return The preferences name.
	 */
	protected static String getName(String aName) {
		// getName sets itself up too, so callers that skip init still get a prefix.
		if (prefs == null) {
			init();
		}
		if (appName == null || (appName.length() == 0)) {
			String error = "PersistentSettings.getName() " + "invalid application name\nCall PersistentSettings.setAppName() " + "before calling other methods.";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			if (aName == null || (aName.length() == 0)) {
				String error = "PersistentSettings.getName() invalid name";
				Logger.logMessage(error);
				throw new IllegalArgumentException(error);
			} else {
				// Both parts are lowercased, so names that differ only in case share one entry.
				// For example, appName "logarithm" and name "Data" give "logarithm_data".
				return appName.toLowerCase() + "_" + aName.toLowerCase();
			}
		}
	}
	
	/**
	 * <p>
	 * Removes a name and it's stored value.
	 * </p>
	 *
	 * @param aName The key of the name to remove.
	 */
	public static void remove(String aName) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.get() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			// Removing a key that is not stored has no effect.
			prefs.remove(getName(aName));
		}
	}
	
	/**
	 * <p>
	 * Removes all the stored names in preferences.
	 * </p>
	 *
	 * @exception  BackingStoreException if remove failed.
	 */
	public static void removeAll() throws BackingStoreException {
		if (prefs == null) {
			init();
		}
		// Removes the whole node, including keys stored under other application names in the same
		// package node, then opens a new empty node at the same path for later calls.
		String path = prefs.absolutePath();
		prefs.removeNode();
		prefs = Preferences.userRoot().node(path);
	}
	
	/**
	 * <p>
	 * Returns a "true" or "false" value from the specified name.
	 * </p>
	 *
	 * @param aName The key to associate the value with.
	 * @param aDefaultValue The value to return if no value can be retrieved.
	 * @return The stored value.
	 */
	public static boolean getBoolean(String aName, boolean aDefaultValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.getBoolean() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			// Try to load the value.
			return prefs.getBoolean(getName(aName), aDefaultValue);
		}
	}
	
	/**
	 * <p>
	 * Stores an integer value with the specified key.
	 * </p>
	 *
	 * @param aName The key to associate the value with.
	 * @param aValue The value to save.
	 */
	public static void putInt(String aName, int aValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.putInt() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			prefs.putInt(getName(aName), aValue);
		}
	}
	
	/**
	 * <p>
	 * Returns an integer value with the specified key.
	 * </p>
	 *
	 * @param aName The key of the value to get.
	 * @param aDefaultValue The default value to return if no value exists.
	 */
	public static int getInt(String aName, int aDefaultValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.getInt() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			// Preferences returns the default when the key is missing or its value does not parse
			// as an int.
			return prefs.getInt(getName(aName), aDefaultValue);
		}
	}
	
	/**
	 * <p>
	 * Stores a floating point value with the specified key.
	 * </p>
	 *
	 * @param aName The key to associate the value with.
	 * @param aValue The value to save.
	 */
	public static void putFloat(String aName, float aValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.putFloat() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			prefs.putFloat(getName(aName), aValue);
		}
	}
	
	/**
	 * <p>
	 * Returns a floating point value with the specified name.
	 * </p>
	 *
	 * @param aName The key of the value to get.
	 * @param aDefaultValue The default value to return if no value exists.
	 * @return The value referenced by the name.
	 * @see #putFloat
	 */
	public static float getFloat(String aName, float aDefaultValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.getFloat() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			return prefs.getFloat(getName(aName), aDefaultValue);
		}
	}
	
	/**
	 * <p>
	 * Stores a long value with the specified name.
	 * </p>
	 *
	 * @param aName The key to associate the value with.
	 * @param aValue The value to save.
	 */
	public static void putLong(String aName, long aValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.putLong() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			prefs.putLong(getName(aName), aValue);
		}
	}
	
	/**
	 * <p>
	 * Returns a long value with the specified name. The key starts with the
	 * application name (in lowercase) and is separated from the name with an
	 * underscore. For example, <code>persistence_testname</code>.
	 * </p>
	 *
	 * @param aName The key of the value to get.
	 * @param aDefaultValue The default value to return if no value exists.
	 * @return The value referenced by the name.
	 * @see #putLong
	 */
	public static long getLong(String aName, long aDefaultValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.getLong() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			return prefs.getLong(getName(aName), aDefaultValue);
		}
	}
	
	/**
	 * <p>Sets an entry with the specified name.</p>
	 *
	 * @param aName The name to set the value for.
	 * @param aValue The value to set.
	 */
	public static void put(String aName, String aValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.put() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		} else {
			if (aValue == null) {
				String error = "PersistentSettings.put() invalid value";
				Logger.logMessage(error);
				throw new IllegalArgumentException(error);
			} else {
				// The prefixed key and the value must fit the Preferences length limits, or
				// Preferences throws IllegalArgumentException. The prefix counts towards the key
				// length.
				prefs.put(getName(aName), aValue);
			}
		}
	}
	
	/**
	 * <p>Gets a name from persistent storage.</p>
	 *
	 * @param aName the name to get.
	 * @param aDefaultValue the default value to return if the name can't
	 * be found.
	 * @return The value of the variable.
	 */
	public static String get(String aName, String aDefaultValue) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.get() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		}
		return prefs.get(getName(aName), aDefaultValue);
	}
	
	/**
	 * <p>
	 * Gets a name from persistent storage.
	 * </p>
	 *
	 * @param aName a string that represents the key for the string to get.
	 * @return An empty string if the name does not exist, otherwise the specified
	 * stored value.
	 * <p>
	 * For example, if you want to get a key with the specified name with the
	 * value of <code>"What"</code>:
	 * </p>
	 * <pre> {@code
	 * void test() {
	 *   // Store the string "What" with the name "blank".
	 *   PersistentSettings.put("blank", "What");
	 *   String s = PersistentSettings.get("blank");
	 *   Assert.assertEquals("What", s);
	 * }
	 * }</pre>
	 */
	public static String get(String aName) {
		if (prefs == null) {
			init();
		}
		if (aName == null || (aName.length() == 0)) {
			String error = "PersistentSettings.get() invalid name";
			Logger.logMessage(error);
			throw new IllegalArgumentException(error);
		}
		String nameWithAppPrefix = getName(aName);
		// The empty-string default means this never returns null for a missing key.
		return prefs.get(nameWithAppPrefix, "");
	}
	
	/**
	 * <p>True if the preferences are initialised.</p>
	 *
	 * @return true if initialised, otherwise false.
	 */
	public static boolean isInitialised() {
		return initialised;
	}
	
	/**
	 * <p>Sets whether the preferences are initialised.</p>
	 *
	 * @param aInitialised True if the preferences are intialised.
	 */
	public static void setInitialised(boolean aInitialised) {
		// The lazy set-up calls test prefs, not this flag. Clearing the flag only lets an explicit
		// init() call rebind to the default node.
		initialised = aInitialised;
	}
	
	/**
	 * <p>Initialises this class to default values.</p>
	 */
	public static void init() {
		if (!isInitialised()) {
			// These are the default qualifier and name used when no init(Class, String) call came
			// first.
			PersistentSettings.init(PersistentSettings.class, "persistence");
		}
	}
	
}
