/*
 * Checks FileUtils against a fresh temporary folder for each test: creating, reading, writing,
 * copying, moving and deleting files, and listing files by ending. It also checks how missing
 * paths read and which of them are refused. The file chooser behind getFileName is driven through
 * a callback that approves or cancels it, and the returned name is checked.
 */
package file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;

import org.junit.Before;
import org.junit.Test;

import testing.Gui;
import text.TextUtils;

public class FileUtilsTest {

    private String dir;

    @Before
    public void setUp() throws Exception {
        // The folder ends with the separator, so file names can be appended directly.
        dir = Files.createTempDirectory("files").toString() + FileUtils.getFileSeparator();
    }

    @Test
    public void createsReadsWritesCopiesMovesAndDeletes() throws Exception {
        assertTrue(FileUtils.createFile(dir + "new.txt"));
        // A second createFile on an existing file returns false.
        assertFalse(FileUtils.createFile(dir + "new.txt"));

        FileUtils.setText(dir + "text.txt", "a\nb");
        // getText ends each line with NEW_LINE, the last one included, while getLines drops the
        // line endings.
        assertEquals("a" + TextUtils.NEW_LINE + "b" + TextUtils.NEW_LINE, FileUtils.getText(dir + "text.txt"));
        assertEquals(Arrays.asList("a", "b"), FileUtils.getLines(dir + "text.txt"));
        // 3 bytes is the length of "a\nb" as it was passed to setText.
        assertEquals(3, FileUtils.getFileSize(dir + "text.txt"));

        DefaultListModel<String> model = new DefaultListModel<>();
        model.addElement("one");
        model.addElement("two");
        FileUtils.write(dir + "model.txt", model);
        assertEquals(Arrays.asList("one", "two"), FileUtils.getLines(dir + "model.txt"));

        // The copy target's missing parent folders deep/er are created.
        FileUtils.copyFile(dir + "model.txt", dir + "deep/er/copy.txt");
        assertEquals(Arrays.asList("one", "two"), FileUtils.getLines(dir + "deep/er/copy.txt"));
        FileUtils.moveFile(dir + "deep/er/copy.txt", dir + "moved.txt");
        assertFalse(FileUtils.exists(dir + "deep/er/copy.txt"));
        assertTrue(FileUtils.exists(dir + "moved.txt"));

        assertTrue(FileUtils.deleteFile(dir + "moved.txt"));
        assertTrue(FileUtils.isDirectory(dir + "deep"));
        // After the move, deep only holds the empty folder er, and deleteDir removes it as well.
        assertTrue(FileUtils.deleteDir(dir + "deep"));
        // The temporary folder still holds new.txt, text.txt and model.txt, so deleteDir removes
        // the files in it too.
        assertTrue(FileUtils.deleteDir(dir));
        assertFalse(FileUtils.exists(dir));
    }

    @Test
    public void missingFilesReadAsEmptyAndCannotBeCopied() throws Exception {
        // A missing file reads as an empty list, an empty string and size 0, but copying from it
        // is refused.
        assertEquals(Collections.emptyList(), FileUtils.getLines(dir + "missing.txt"));
        assertEquals("", FileUtils.getText(dir + "missing.txt"));
        assertEquals(0, FileUtils.getFileSize(dir + "missing.txt"));
        assertFalse(FileUtils.exists(null));
        assertEquals(Collections.emptyList(), FileUtils.getFileList(dir + "missing", ".txt"));
        assertThrows(IllegalArgumentException.class, () -> FileUtils.copyFile(dir + "missing.txt", dir + "copy.txt"));
        assertThrows(IllegalArgumentException.class, () -> FileUtils.deleteDir(dir + "missing"));
        // An empty ending is refused rather than matching every file.
        assertThrows(IllegalArgumentException.class, () -> FileUtils.getFileList(dir, ""));
    }

    @Test
    public void listsFilesByEndingAndMakesValidNames() throws Exception {
        // "~c.txt" is left out of getFileList but is included by the "*.*" pattern of
        // getMatchingFiles.
        for (String name : new String[] {"a.txt", "b.txt", "~c.txt", "d.xml"}) {
            FileUtils.createFile(dir + name);
        }
        List<String> texts = new ArrayList<>(FileUtils.getFileList(dir, ".txt"));
        // Sorted first, because the listing order is not fixed.
        Collections.sort(texts);
        assertEquals(Arrays.asList("a.txt", "b.txt"), texts);
        String[] all = FileUtils.getMatchingFiles(dir, "*.*");
        Arrays.sort(all);
        assertArrayEquals(new String[] {"a.txt", "b.txt", "d.xml", "~c.txt"}, all);
        // The outer spaces are trimmed, and "/" and ":" each become "_".
        assertEquals("a_b_c.txt", FileUtils.getValidFileName(" a/b:c.txt "));

        String current = FileUtils.getCurrentDirectory();
        // The finally block puts the old current folder back, so other tests are not affected.
        try {
            FileUtils.setCurrentDirectory(dir);
            assertEquals(dir, FileUtils.getCurrentDirectory());
        } finally {
            FileUtils.setCurrentDirectory(current);
        }
    }

    @Test(timeout = 30000)
    public void fileNameComesFromTheChooserOnlyWhenApproved() throws Exception {
        FileUtils.createFile(dir + "data.xml");
        // The start folder is passed without its trailing separator.
        String start = dir.substring(0, dir.length() - 1);
        List<String> seen = new ArrayList<>();
        Gui.answer(dialog -> {
            JFileChooser chooser = Gui.find(dialog, JFileChooser.class);
            seen.add(dialog.getTitle() + "|" + chooser.getApproveButtonText());
            seen.add(chooser.getFileFilter().getDescription());
            // The filter built from ".*\\.xml" has to match the whole name, so "x.xml.bak" is
            // rejected.
            seen.add(chooser.getFileFilter().accept(new File("x.xml")) + " " + chooser.getFileFilter().accept(new File("x.xml.bak")));
            chooser.approveSelection();
        });
        // Approving returns the start folder, a separator and the default name; the title is
        // "Open" and the approve button reads "Save".
        assertEquals(start + FileUtils.getFileSeparator() + "data.xml", FileUtils.getFileName("Open", "XML files", "data.xml", ".*\\.xml", start));
        assertEquals(Arrays.asList("Open|Save", "XML files", "true false"), seen);

        Gui.answer(dialog -> Gui.find(dialog, JFileChooser.class).cancelSelection());
        // Cancelling gives null.
        assertNull(FileUtils.getFileName("Open", "XML files", "data.xml", ".*\\.xml", start));
    }
}
