/*
 * Checks that Logger appends one line per message to the file set with setLogFileName, ending with
 * the type label and the text, that clearLog empties the file, and that unknown types and null
 * messages are refused.
 */
package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Test;

public class LoggerTest {

    @Test
    public void appendsOneTypedLinePerMessage() throws Exception {
        File log = File.createTempFile("logger", ".log");
        // Logging goes to a temporary file so the lines can be read back.
        Logger.setLogFileName(log.getPath());
        Logger.logMessage("plain");
        Logger.logMessage("Disk full", JOptionPane.WARNING_MESSAGE);
        Logger.logMessage("broken", JOptionPane.ERROR_MESSAGE);
        Logger.logMessage("done", JOptionPane.INFORMATION_MESSAGE);
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(4, lines.size());
        // A message without a type has an empty label before the colon.
        assertTrue(lines.get(0).endsWith(" :plain"));
        assertTrue(lines.get(1).endsWith(" Warning:Disk full"));
        assertTrue(lines.get(2).endsWith(" Error:broken"));
        assertTrue(lines.get(3).endsWith(" Information:done"));
        Logger.clearLog();
        // clearLog truncates the file to 0 bytes rather than deleting it.
        assertEquals(0, log.length());
    }

    @Test
    public void unknownTypesAndNullMessagesAreRefused() {
        assertThrows(IllegalArgumentException.class,
                () -> Logger.logMessage("text", JOptionPane.QUESTION_MESSAGE));
        assertThrows(IllegalArgumentException.class, () -> Logger.logMessage(null));
    }
}
