package dialogs;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import logging.Logger;

/**
 * Class providing convenience methods to display information to the user.
 * The parent frame for the dialogs is set with init(). Dialogs shown
 * before that have no parent frame.
 */
public final class Dialogs
{
    /**
     * Loaded once when the class is initialised. It stays null if the resource is missing, and
     * JOptionPane then shows its default icon for the message type.
     */
    private static Icon             applicationIcon   = getResourceIcon("Application48.png");
    private static JFrame           frame  = null;

    /**
     * Sets the parent frame used for all dialogs.
     *
     * @param iframe {@link JFrame} the parent of all the message dialogs.
     */
    public static void init( JFrame iframe )
    {

        // The frame is static and applies to every later dialog. A null frame leaves later dialogs
        // without a parent.
        frame = iframe;
    }

    /**
     * Asks the user a confirmation question. The user can either commit the
     * action by pressing yes or 'OK', or cancel by pressing No or Cancel.
     * Either option will return as soon as the user presses the button.
     *
     * @param message The message to display to the user. Cannot be null
     * @return the option selected by the user
     */
    public static int yesNoDialog(String message)
    {
        return yesNoDialog(message, "Select Option", true);
    }

    /**
     * Asks the user a confirmation question. The user can either commit the action
     * by pressing yes or 'OK', or cancel by pressing No or Cancel. Either option
     * will  return as soon as the user presses the button.
     *
     * @param message the message to display to the user. Cannot be null
     * @param title the title of the dialog
     * @return the option selected by the user
     */
    public static int yesNoDialog(String message, String title)
    {
        return yesNoDialog(message, title, true);
    }

    /**
     * Returns the icon with the given resource name, or null if it cannot be found.
     *
     * @param basicName the icon's resource name, e.g. if it's at /dialogs/Expand.png, this
     * must be passed "Expand.png"
     * @return the icon for the given name
     */
    public static Icon getResourceIcon(String basicName)
    {
        // A null name throws NullPointerException here, outside the try below.
        String fullName = getFullName(basicName);

        Icon result = null;

        try
        {
            // The system class loader resolves names from the classpath root without a leading
            // slash, which is why getFullName() adds "dialogs/".
            URL url = ClassLoader.getSystemResource(fullName);

            if (url != null)
            {
                result = new ImageIcon(url);
            }
        }
        catch (NullPointerException npe)
        {
            Logger.logMessage("Cannot load " + fullName + " " + npe);
        }

        return result;
    }

    /**
     * Returns the full resource name for the given name. A name without a path
     * separator is looked for in the dialogs directory.
     *
     * @param name a String representing the name of the icon
     * @return the full name of the icon
     */
    private static String getFullName(String name)
    {
        String path;

        // A bare name is looked up under "dialogs/", so "Expand.png" becomes "dialogs/Expand.png".
        // A name containing a forward or back slash is used as given.
        if (name.indexOf('/') < 0 && name.indexOf('\\') < 0)
        {
            path = "dialogs/";
        }
        else
        {
            path = "";
        }

        StringBuffer buffer = new StringBuffer(path);

        buffer.append(name);
        
        return buffer.toString();
    }

    /**
     * Asks the user a confirmation question. The user can either commit the
     * action by pressing yes or 'OK', or cancel by pressing No or Cancel.
     * Either option will return as soon as the user presses the button.
     *
     * @param message the message to display to the user. Cannot be null
     * @param title the title of the dialog
     * @param showNo if true, 'No' option will be shown otherwise no option will
     * be shown.
     * @return the option selected by the user
     */
    public static int yesNoDialog(String message, String title, boolean showNo)
    {
        if( message == null )
        {
            throw new IllegalArgumentException("Cannot display blank message");
        }

        // Yes and No are shown unless showNo is false. In that case DEFAULT_OPTION shows only OK.
        int option = JOptionPane.YES_NO_OPTION;

        if( !showNo )
        {
            option = JOptionPane.DEFAULT_OPTION;
        }

        // Blocks until the dialog is closed. Returns YES_OPTION (0) or NO_OPTION (1), or
        // CLOSED_OPTION (-1) if the window is closed. A null frame centres the dialog on the
        // screen.
        return JOptionPane.showConfirmDialog(frame, message, title, option,
                JOptionPane.QUESTION_MESSAGE, applicationIcon);
    }

    /**
     * Displays a dialog asking the user a Yes/No/Cancel question. The default
     * answer is Cancel. The user can either commit the action by pressing 'Yes'
     * or cancel by pressing No or Cancel. Either option will return as soon as
     * the user presses the button.
     *
     * @param message the message to display to the user. Cannot be null
     * @param title the title of the dialog
     * @return an integer indicating the option selected by the user
     */
    public static int yesNoCancelDialog(String message, String title)
    {
        return yesNoCancelDialog(message, title, true, true);
    }

    /**
     * Asks the user a Yes/No/Cancel question. The default answer is Cancel. The
     * user can either commit the action by pressing 'Yes' or cancel by pressing
     * No or Cancel. Either option will return as soon as the user presses the
     * button.
     *
     * @param message the message to display to the user. Cannot be null
     * @param title the title of the dialog
     * @param showNo if true, 'No' option will be shown otherwise no option will
     * be shown.
     * @param showCancel if true, 'Cancel' button will be present in the dialog
     * otherwise not
     * @return an integer indicating the option selected by the user
     */
    public static int yesNoCancelDialog(String message, String title,
            boolean showNo,
            boolean showCancel)
    {
        if( message == null )
        {
            throw new IllegalArgumentException("Cannot display blank message");
        }
        int option = JOptionPane.YES_NO_CANCEL_OPTION;

        if( !showCancel )
        {
            option = JOptionPane.YES_NO_OPTION;
        }

        // This check runs after showCancel, so showNo false gives DEFAULT_OPTION even when
        // showCancel is true.
        if( !showNo )
        {
            option = JOptionPane.DEFAULT_OPTION;
        }

        // Returns YES_OPTION, NO_OPTION or CANCEL_OPTION, or CLOSED_OPTION if the window is
        // closed.
        return JOptionPane.showConfirmDialog(frame, message, title, option,
                JOptionPane.QUESTION_MESSAGE, applicationIcon);
    }

    /**
     * Simply displays a message dialog and a 'OK' button to the user. The
     * method will return as soon as the user presses the 'OK'.
     *
     * @param message the message to display. Cannot be null
     */
    public static void okDialog(String message)
    {
        if( message == null )
        {
            throw new IllegalArgumentException("Cannot display blank message");
        }

        // Blocks until the user dismisses the dialog.
        JOptionPane.showMessageDialog(frame, message);
    }

    
    /**
     * Simply displays a message dialog and a 'OK' button to the user. The
     * method will return as soon as the user presses the 'OK'. In addition the
     * user is asked to enter a value.
     *
     * @param message the message to display. Cannot be null
     * @return JOptionPane.OK_OPTION if the user pressed 'OK' or
     * JOptionPane.CANCEL_OPTION if the user pressed 'Cancel'.
     */
    public static int inputDialog(String message)
    {
        if( message == null )
        {
            throw new IllegalArgumentException("Cannot display blank message");
        }

        int result = JOptionPane.OK_OPTION;
        // showInputDialog returns null both for Cancel and for closing the window, so both report
        // cancel. An empty entry returns an empty string and counts as OK. The entered text itself
        // is not returned.
        String text = JOptionPane.showInputDialog(frame, message);

        if( text == null )
        {
            result = JOptionPane.CANCEL_OPTION;
        }
        
        return result;
    }

    private Dialogs() {} // suppress constructor
}
