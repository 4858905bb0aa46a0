package testing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialog that a test's call shows, from another thread.
 */
public final class Gui {

    /** Waits on a new thread for a showing dialog, then hands it to the answer on the event thread. */
    public static void answer(Consumer<JDialog> answer) {
        Thread thread = new Thread(() -> {
            JDialog dialog = waitForDialog();
            SwingUtilities.invokeLater(() -> answer.accept(dialog));
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static JDialog waitForDialog() {
        while (true) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return (JDialog) window;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The first component of the given type inside the container, or null. */
    public static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Gui() {
    }
}
