package mru;

import java.util.ArrayList;
import java.util.List;

import persistence.PersistentSettings;

/**
 * <p>
 * Represents a maintainable list of most recently used (MRU) entries. For an
 * entry to be in the list, it must be a string.
 * </p>
 * <p>
 * Example use:
 * </p>
 * <pre> {@code
 * MRUEntries _mru = new MRUEntries("SaveFileEntries");
 * _mru.addEntry("C:\\docs\\user\\prefs.inf");
 * _mru.addEntry("C:\\docs\\data\\info.dat");
 * _mru.addEntry("C:\\notes\\anote.txt");
 * _mru.addEntry("C:\\docs\\data\\info.dat");
 * List<String> files = _mru.getEntries();
 * }</pre>
 * 
 */
public class MRUEntries {
	/** <p>The number of allowed MRU entries (default is 10).</p> */
	private int iMaxEntries = 10;
	
	/** <p>The section name for the entries (e.g. SaveAsDialogHistory).</p> */
	private final String iSection;
	
	/** <p>Holds the entries.</p> */
	private List<String> entryList = new ArrayList<String>();
	
	/**
	 * <p>
	 * Constructs the list with a maximum number of entries.
	 * </p>
	 *
	 * @param aSection the section name. Can't be null or empty.
	 * @param aMaxEntries the maximum number of entries. Must be greater than 0.
	 */
	public MRUEntries(String aSection, int aMaxEntries) {
		// The section prefixes every stored key, so an empty one would give keys such as "_1" that
		// no other list can keep apart.
		if (aSection == null || aSection.length() <= 0) {
			throw new IllegalArgumentException("Need to specify a section");
		}
		if (aMaxEntries <= 0) {
			throw new IllegalArgumentException("Need to allow for at least one entry");
		}
		iSection = aSection;
		iMaxEntries = aMaxEntries;
    // Must run after iMaxEntries is set, because the loader reads at most that many slots.
    this.loadEntries();
	}
	
	/**
	 * <p>
	 * Constructs the list of entries with the specified section.
	 * </p>
	 * <p>
	 * The default maximum number of entries will be applied.
	 * </p>
	 *
	 * @param aSection the section name.
	 */
	public MRUEntries(String aSection) {
		// Keeps the default limit of 10, so at most ten slots are loaded.
		iSection = aSection;
    this.loadEntries();
	}
	
	/**
	 * <p>
	 * Adds a new MRU entry to the list. The new list entry is placed at position
	 * 1 and, if an identical entry already exists, is removed.
	 * </p>
	 * <p>
	 * Any white space before or after the entry is trimmed. Blank entries,
	 * strings only consisting of white space and null are not allowed.
	 * </p>
	 *
	 * @param aEntry The path to the new file.
	 */
	public void addEntry(String aEntry) {
		String entry = aEntry;
		if (entry != null && !entry.trim().equals("")) {
			// Trim the entry.
      entry = entry.trim();
			// Remove the entry if it is present in the current list.
			if (entryList.contains(entry)) {
				// Removes the first equal entry so a repeated entry moves to the front instead of
				// being listed twice. For example, [a, b, c] plus b gives [b, a, c].
				entryList.remove(entry);
			}
			// If the list is at its maximum then remove the last entry.
			if (entryList.size() >= iMaxEntries) {
				// Drops the oldest entry so the list never grows past iMaxEntries. With the
				// default of 10 and a full list, index 9 goes before the new entry is put at index
				// 0.
				entryList.remove((iMaxEntries - 1));
			}
			// Add the entry.
      entryList.add(0, entry);
			// Save the entries.
			this.saveEntries();
		}
	}
	
	/**
	 * <p>Removes the entries.</p>
	 *
	 * @param section the section of entries to remove.
	 */
	public void removeEntries(String section) {
		// Keys here are the section, an underscore and 1 to iMaxEntries, as saveEntries writes them.
		for (int counter = 0; counter < iMaxEntries; counter ++) {
			PersistentSettings.remove(section + "_" + (counter + 1));
		}
	}
	
	/**
	 * <p>Loads the entries from preferences.</p>
	 */
	public void loadEntries() {
		entryList = new ArrayList<String>();
		for (int counter = 0; counter < iMaxEntries; counter ++) {
			// Keys run from section_1 upwards, e.g. "SaveFileEntries_1". Loading stops at the
			// first missing or empty slot, so the list holds only the unbroken run from slot 1.
			String text = PersistentSettings.get(iSection + "_" + (counter + 1), "");
			if (text.length() > 0) {
				entryList.add(text);
			} else {
				break;
			}
		}
	}
	
	/**
	 * <p>Saves the entries to preferences.</p>
	 */
	public void saveEntries() {
		// List index n is written to slot n + 1. Slots above the list size are left untouched.
		for (int counter = 0; counter < entryList.size() && counter < iMaxEntries; counter ++) {
			String text = entryList.get(counter);
			if (text.length() > 0) {
				PersistentSettings.put(iSection + "_" + (counter + 1), text);
			} else {
				break;
			}
		}
	}
	
	/**
	 * <p>Gets the list of stored MRU entries.</p>
	 *
	 * @return the file specifications from most recent to least recent.
	 */
	public List<String> getEntries() {
    // Reloads on every call and returns the internal list itself, so it reflects what is stored
    // rather than what was last added.
    this.loadEntries();
		return entryList;
	}
}
