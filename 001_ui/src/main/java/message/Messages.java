package message;

import java.awt.Frame;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import logging.Logger;


public final class Messages {

    /**
     * Loaded once at class initialisation; a missing resource leaves the field null rather than
     * failing. "Error48.png" resolves to "message/Error48.png".
     */
    private static Icon _errorIcon = getResourceIcon("Error48.png");
    private static Icon _warningIcon = getResourceIcon("Warning48.png");
	
    private static Icon _informationIcon = getResourceIcon("Application48.png");
 
    //Owner frame
	private static JFrame frame = null;
	
	/**
	 * Method to initialise the message handler with a frame to be the ultimate parent
	 * @param newFrame
	 */
	public static void init(JFrame newFrame) {
		// Owner for dialogs from the frame-less methods. Until this is called they are created
		// with a null owner.
		frame = newFrame;
	}
	
	/**
	 * When false no dialog is shown, but the logging in showDialog still happens.
	 */
	private static boolean iShow = true;
	
    //-----------------------------------------------------------------------
    /**
     * Gets an icon for a basic resource name.
     * Directory details are added.
     * 
     * @throws NullPointerException if name isnull
     * @param basicName String an incoming name
     * @return Icon the icon, or null if the resource is not found
     */
    public static Icon getResourceIcon(
        String basicName)
    {        
        // A name without '/' or '\' gets the "message/" prefix, while "./icons/Application48.png"
        // contains '/' and is used unchanged.
        String fullName = getFullName(basicName);

        Icon result = null;
        try {
            // Looked up through the system class loader, relative to the classpath root. A missing
            // resource gives a null URL and so a null icon.
            URL url = ClassLoader.getSystemResource(fullName);
            if (url != null) {
                result = new ImageIcon(url);
            }
        } catch (NullPointerException npe) {
            //log a warning in case there is an error as it is non-fatal in is
            //probably a build error to omit a icon
            Logger.logMessage("Cannot load " + fullName + " " + npe);
        }
        return result;
    }

    /**
     * Gets the full resource name from the basic name
     * 
     * Prepends the message directory to the name 
     * if the name contains no directory separator.
     * 
     * @throws NullPointerException if name is null
     * @param name String basic file name
     * @return String full file name to use for system resource
     */
    private static String getFullName(String name) {
        // Directory where the image lives
        String path = (name.indexOf('/') < 0 && name.indexOf('\\') < 0)?
            "message/":
            "";
        
        StringBuffer buffer = new StringBuffer(path);
        buffer.append(name);
        
        return buffer.toString();
    }


	/**.
	 * 
	 * Shows an information message
	 * @param message String Information message to show.
	 */
	public static void showInformation(Frame frame, String message) {
		// Unlike the frame-less overloads, a null title or message is not rejected here.
		showDialog(frame, "Information", message, JOptionPane.INFORMATION_MESSAGE);
	}


	/**.
	 * 
	 * Shows an information message
	 * @param message String Information message to show.
	 */
	public static void showInformation(Frame frame, String title, String message) {
		showDialog(frame, title, message, JOptionPane.INFORMATION_MESSAGE);
	}
	
	
	/**.
	 * 
	 * Shows a plain message
	 * @param message String Message to show.
	 */
	public static void showPlain(String message) {
		showPlain("Message", message);
	}

	/**.
	 * 
	 * Shows a plain message
	 * @param title String title for message
	 * @param message String Information message to show.
	 */
	public static void showPlain(String title, String message) {
		// Null arguments are rejected before anything is shown or logged.
		if (message == null || title == null) {
			throw new IllegalArgumentException("Cannot display null message");
		}
		//Create a plain dialog
		showDialog(title, message, JOptionPane.PLAIN_MESSAGE);
	}

	/**.
	 * 
	 * Shows an information message
	 * @param message String Information message to show.
	 */
	public static void showInformation(String message) {
		showInformation("Information", message);
	}

	/**.
	 * 
	 * Shows an information message
	 * @param title String title for message
	 * @param message String Information message to show.
	 */
	public static void showInformation(String title, String message) {
		if (message == null || title == null) {
			throw new IllegalArgumentException("Cannot show information for null message");
		}
		//Create an information dialog
		showDialog(title, message, JOptionPane.INFORMATION_MESSAGE);
	}

	/**.
	 * 
	 * Shows a warning message
	 * @param message String Warning message to show.
	 */
	public static void showWarning(String message) {
		showWarning("Warning", message);
	}

	/**.
	 * 
	 * Shows a warning message
	 * @param title String title for message
	 * @param message String Warning message to show.
	 */
	public static void showWarning(String title, String message) {
		if (message == null || title == null) {
			throw new IllegalArgumentException("Cannot show warning for null message");
		}
		//Create a warning dialog
		showDialog(title, message, JOptionPane.WARNING_MESSAGE);
	}

	/**.
	 * 
	 * Shows an error message
	 * @param message String error message to show.
	 */
	public static void showError(String message) {
		showError("Error", message);
	}

	/**.
	 * 
	 * Shows an error message
	 * @param title String title for message
	 * @param message String Error message to show.
	 */
	public static void showError(String title, String message) {
		if (message == null || title == null) {
			throw new IllegalArgumentException("Cannot show error for null message");
		}
		//Create an error dialog
		showDialog(title, message, JOptionPane.ERROR_MESSAGE);
	}


	/**
	 * Utility method for showing a plain, information, warning or error message to the user.
	 * @param title String Title for the message
	 * @param message String message to show.
	 * @param type int Message type identifying JOptionPane PLAIN_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE or ERROR_MESSAGE.
	 */
	private static void showDialog(String title, String message, int type) {
		JOptionPane optionPane = null;
		
		//Create a standard Plain, Information, warning, or Error message dialog
		switch (type) {
			case JOptionPane.ERROR_MESSAGE : optionPane = new JOptionPane(message, type, JOptionPane.DEFAULT_OPTION, _errorIcon); break;			
			case JOptionPane.INFORMATION_MESSAGE : optionPane = new JOptionPane(message, type, JOptionPane.DEFAULT_OPTION, _informationIcon); break;			
			case JOptionPane.WARNING_MESSAGE : optionPane = new JOptionPane(message, type, JOptionPane.DEFAULT_OPTION, _warningIcon); break;
			case JOptionPane.PLAIN_MESSAGE : optionPane = new JOptionPane(message, type, JOptionPane.DEFAULT_OPTION); break;
		}
		if (iShow) {
			// The application icon stands in where the type has no icon of its own.
			if (optionPane.getIcon() == null) {
				optionPane.setIcon(Messages.getResourceIcon("./icons/Application48.png"));
			}
	 		// createDialog returns a modal dialog, so setVisible blocks until the user dismisses
	 		// it, and the log entry below is written afterwards.
	 		JDialog dialog = optionPane.createDialog(frame, title);
			dialog.setVisible(true);
		}
		// Only warnings are logged from this overload.
		switch (type) {
			case JOptionPane.ERROR_MESSAGE : break;
			case JOptionPane.INFORMATION_MESSAGE :break;
			case JOptionPane.PLAIN_MESSAGE :break;
			// Title "Disk" and message "Full" give the log text "Disk_::_Full" with the Warning
			// prefix.
			case JOptionPane.WARNING_MESSAGE : Logger.logMessage(title + "_::_" + message, type);break;
			default : //We should have picked one of the options to display
				//Must be some sort of development error
				assert false;
		}
	}

	/**
	 * Utility method for showing an information, warning or error message to the user
	 * with the given owner frame.
	 * @param frame Frame owner of the dialog
	 * @param title String title for message
	 * @param message String message to show.
	 * @param type int Message type identifying JOptionPane INFORMATION_MESSAGE, WARNING_MESSAGE or ERROR_MESSAGE.
	 */
	private static void showDialog(Frame frame, String title, String message, int type) {
		// The frame parameter hides the static owner, so this dialog is owned by the caller's
		// frame. Only error, information and warning types are handled here.
		JOptionPane optionPane = null;
		
		//Create a standard Information, warning, or Error message dialog
		switch (type) {
			case JOptionPane.ERROR_MESSAGE : optionPane = new JOptionPane(message, type, JOptionPane.DEFAULT_OPTION, _errorIcon); break;			
			case JOptionPane.INFORMATION_MESSAGE : optionPane = new JOptionPane(message, type, JOptionPane.DEFAULT_OPTION, _informationIcon); break;			
			case JOptionPane.WARNING_MESSAGE : optionPane = new JOptionPane(message, type, JOptionPane.DEFAULT_OPTION, _warningIcon); break;
		}
		if (iShow) {
			if (optionPane.getIcon() == null) {
				optionPane.setIcon(Messages.getResourceIcon("./icons/Application48.png"));
			}
			JDialog dialog = optionPane.createDialog(frame, title);
			dialog.setVisible(true);
		}
		switch (type) {
			// Unlike the frame-less overload, errors are logged here as well as warnings.
			case JOptionPane.ERROR_MESSAGE : Logger.logMessage(title + "_::_" + message, type);break;
			case JOptionPane.INFORMATION_MESSAGE :break;
			case JOptionPane.WARNING_MESSAGE : Logger.logMessage(title + "_::_" + message, type);break;
			default : //We should have picked one of the options to display
				//Must be some sort of development error
				assert false;
		}
	}

	/**
	 * No instance of this class can be created.
	 *
	 */
	private Messages() {
		super();
	}


	/**
	 * Method to set whether messages are displayed to the user or not.
	 * @param show boolean whether messages can be displayed or not.
	 */
	public static void setShow(boolean show) {
		// Affects all later calls from every caller, since the flag is static.
		iShow = show;
	}

}
