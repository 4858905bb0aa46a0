import javax.swing.JCheckBox;

/**
 * Plays the install4j installer's part for the condition script I4jScript_Internal_30: no installer
 * runs here, so the installer's own context, screen and form environment are null.
 */
public class InstallerExample {

    public static void main(String[] args) throws Exception {
        I4jScript_Internal_30 script = new I4jScript_Internal_30();
        JCheckBox checkBox = new JCheckBox("Windows only");
        Object answer = script.evaluate(null, null, new Object[] {null, null, null, checkBox});
        System.out.println("Windows machine: " + answer);
    }
}
