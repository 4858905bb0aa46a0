import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JCheckBox;

import org.junit.Test;

import com.install4j.runtime.installer.helper.Script;

/**
 * Calls the condition script as the installer does: Script.evaluate(context, bean, params), with
 * params {context, screen, formEnvironment, checkBox}. No installer runs here, so its own objects
 * are null.
 */
public class I4jScript_Internal_30Test {

    /** Made before any test changes os.name, which Swing reads as it starts. */
    private static final JCheckBox CHECK_BOX = new JCheckBox();

    private static Object evaluate(Script script, Object... params) throws Exception {
        return script.evaluate(null, null, params);
    }

    @Test
    public void answersWhetherThisMachineRunsWindows() throws Exception {
        assertEquals(System.getProperty("os.name").startsWith("Windows"), evaluate(new I4jScript_Internal_30(), null, null, null, CHECK_BOX));
    }

    @Test
    public void answersTrueOnWindows() throws Exception {
        String osName = System.getProperty("os.name");
        System.setProperty("os.name", "Windows 10");
        // A fresh loader reads os.name anew, as a new installer process would.
        URL[] path = {
            Script.class.getProtectionDomain().getCodeSource().getLocation(),
            I4jScript_Internal_30.class.getProtectionDomain().getCodeSource().getLocation()};
        try (URLClassLoader loader = new URLClassLoader(path, ClassLoader.getPlatformClassLoader())) {
            Object script = loader.loadClass("I4jScript_Internal_30").getConstructor().newInstance();
            Object answer = loader.loadClass(Script.class.getName())
                .getMethod("evaluate", loader.loadClass("com.install4j.api.context.Context"),
                    loader.loadClass("com.install4j.api.beans.Bean"), Object[].class)
                .invoke(script, null, null, new Object[] {null, null, null, CHECK_BOX});
            assertEquals(Boolean.TRUE, answer);
        } finally {
            System.setProperty("os.name", osName);
        }
    }

    @Test(expected = ClassCastException.class)
    public void refusesParamsInTheWrongOrder() throws Exception {
        evaluate(new I4jScript_Internal_30(), CHECK_BOX, null, null, null);
    }
}
