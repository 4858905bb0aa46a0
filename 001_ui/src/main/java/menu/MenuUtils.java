package menu;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Static factories only; the private constructor prevents instances.
 */
public final class MenuUtils {

	/**.
	 * Create a new JMenu with just a name and tool tip
	 * @param name Name for new menu title.
	 * @param toolTip Tool tip for menu
	 * @return the new menu
	 */
	public static JMenu getMenu(String name, String toolTip) {
		JMenu menu = getMenu(name, toolTip, null, null);
		return menu;
	}

	/**.
	 * Create a new JMenu with just a name, tool tip and an action
	 * @param name Name for new menu title.
	 * @param toolTip Tool tip for menu
	 * @param action Action for the menu
	 * @return the new menu
	 */
	public static JMenu getMenu(String name, String toolTip, Action action) {
		JMenu menu = getMenu(name, toolTip, action, null);
		return menu;
	}

	/**.
	 * Create a new JMenu with just a name, tool tip and an icon
	 * @param name Name for new menu title.
	 * @param toolTip Tool tip for menu
	 * @param icon Icon for the menu
	 * @return the new menu
	 */
	public static JMenu getMenu(String name, String toolTip, Icon icon) {
		JMenu menu = getMenu(name, toolTip, null, icon);
		return menu;
	}

	/**.
	 * Create a new JMenu with a name, tool tip, action and an icon
	 * @param text Name for new menu title.
	 * @param toolTip Tool tip for menu
	 * @param action Action for the menu
	 * @param icon Icon for the menu
	 * @return the new menu
	 */
	public static JMenu getMenu(String text, String toolTip, Action action, Icon icon) {
		// The action may be null. Text, tool tip and icon are set after construction so they
		// replace what the action supplied, and a null tool tip or icon clears the action's one.
		JMenu menu = new JMenu(action);
		menu.setText(text);
		menu.setToolTipText(toolTip);
		menu.setIcon(icon);
		return menu;
	}
	
	/**.
	 * Create a new JMenuItem with a name, tool tip, action, icon and mnemonic/key.
	 * The text, tool tip and icon given are set explicitly, replacing any taken from the action.
	 * @param text Text for new menu entry.
	 * @param toolTip Tool tip to use explicitly
	 * @param action (optional) Action to use for new meny item
	 * @param icon Icon to use explicitly
	 * @param keyStroke (optional) Accelerator/Mnemonic for action - overrides any hard-coded in the action
	 * @return the new menu item
	 */
	public static JMenuItem getMenuItem(String text, String toolTip, Action action, Icon icon, KeyStroke keyStroke) {
		JMenuItem menuItem = getMenuItem(text, toolTip, action, icon);
		//Set the name to the text with the spaces taken out
		menuItem.setName(text.replace(" ", ""));
		// A null keyStroke clears any accelerator the action configured.
		menuItem.setAccelerator(keyStroke);
		return menuItem;
	}

	/**.
	 * Create a new JMenuItem with a name, action, icon and tool tip.
	 * The text is trimmed and stripped of any spaces
	 * to be used as the name.
	 * The text, tool tip and icon given are set explicitly, replacing any taken from the action.
	 * @param text Text for new menu entry.
	 * @param toolTip Tool tip to use explicitly
	 * @param action (optional) Action to use for new meny item
	 * @param icon Icon to use explicitly
	 * @return the new menu item
	 */
	public static JMenuItem getMenuItem(String text, String toolTip, Action action, Icon icon) {
		String name = getNameFromText(text);
		JMenuItem menuItem = getMenuItem(name, text, toolTip, action, icon);
		return menuItem;
	}

	/**
	 * Builds a component name from the text: trimmed, with the spaces taken out.
	 * @param text the menu text, may be null
	 * @return the name, empty if the text is null
	 */
	private static String getNameFromText(String text) {
		// For example "  Save As " gives "SaveAs", and null gives an empty name. Only the space
		// character is removed from the middle, so an inner tab is kept.
		String result = text==null?"":text.trim();
		//Set the name to the text with the spaces taken out
		result = result.replace(" ", "");
		return result;
	}

	/**.
	 * Create a new JMenuItem with a name, action, icon and tool tip.
	 * The text, tool tip and icon given are set explicitly, replacing any taken from the action.
	 * @param name Name for new menu entry.
	 * @param text Text to display explicitly.
	 * @param toolTip Tool tip to use explicitly
	 * @param action (optional) Action to use for new meny item
	 * @param icon Icon to use explicitly
	 * @return the new menu item
	 */	
	public static JMenuItem getMenuItem(String name, String text, String toolTip, Action action, Icon icon) {
		// Same ordering as getMenu: explicit values are applied after the action so they take
		// precedence.
		JMenuItem menuItem = new JMenuItem(action);
		menuItem.setName(name);
		menuItem.setText(text);
		menuItem.setToolTipText(toolTip);
		menuItem.setIcon(icon);
		return menuItem;
	}

	/**.
	 * Create a new JMenuItem with a name, action, icon and tool tip.
	 * The text, tool tip and icon given are set explicitly, replacing any taken from the action.
	 * @param name Name for new menu entry.
	 * @param text Text to display explicitly.
	 * @param toolTip Tool tip to use explicitly
	 * @param action (optional) Action to use for new meny item
	 * @param icon Icon to use explicitly
	 * @param accelerator KeyStroke Accelerator to associate with the item
	 * @return the new menu item
	 */	
	public static JMenuItem getMenuItem(String name, String text, String toolTip, Action action, Icon icon, KeyStroke accelerator) {
		JMenuItem menuItem = getMenuItem(name, text, toolTip, action, icon);
		// A null accelerator clears one set by the action.
		menuItem.setAccelerator(accelerator);
		return menuItem;
	}

	/**.
	 * Create a new JMenuItem with a name and action.
	 * The text and tool tip given are set explicitly, replacing any taken from the action.
	 * @param text Text to display explicitly.
	 * @param toolTip Tool tip to use explicitly
	 * @param action (optional) Action to use for new meny item
	 * @return the new menu item
	 */
	public static JMenuItem getMenuItem(String text, String toolTip, Action action) {
		// Passes a null icon, which replaces any icon the action supplies.
		JMenuItem menuItem = getMenuItem(text, toolTip, action, null);
		return menuItem;
	}

	/**.
	 * Create a new JMenuItem with a name and icon.
	 * @param text Text for new menu entry.
	 * @param toolTip Tool tip to use explicitly
	 * @param icon Icon to use explicitly
	 * @return the new menu item
	 */
	public static JMenuItem getMenuItem(String text, String toolTip, Icon icon) {
		JMenuItem menuItem = getMenuItem(text, toolTip, null, icon);
		return menuItem;
	}
	
	/**.
	 * Create a new JMenuItem with a name.
	 * @param name Name for new menu entry.
	 * @param toolTip Tool tip to use explicitly
	 * @return the new menu item
	 */
	public static JMenuItem getMenuItem(String name, String toolTip) {
		// The first argument is used as display text, and the component name is derived from it by
		// removing spaces, so "Open File" is named "OpenFile".
		JMenuItem menuItem = getMenuItem(name, toolTip, null, null);
		return menuItem;
	}
	
	/**.
	 * Private constructor
	 */
	private MenuUtils() {
	}

}
