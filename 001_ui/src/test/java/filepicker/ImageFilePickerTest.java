/*
 * Checks that ImageFilePicker returns the approved image's path and stores its folder under the
 * IMAGE_PATH setting, and returns null on cancel. It also checks which files ImageFilter accepts
 * and how ImageFileView names their type.
 */
package filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.Test;

import persistence.PersistentSettings;
import testing.Gui;

public class ImageFilePickerTest {

    @Test(timeout = 30000)
    public void picksAnImageAndRemembersItsFolder() throws Exception {
        File folder = Files.createTempDirectory("images").toFile();
        File image = new File(folder, "cat.png");
        // A real 20 x 10 PNG is written, so the chooser has an existing image file to select.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", image);

        Gui.answer(dialog -> {
            JFileChooser chooser = Gui.find(dialog, JFileChooser.class);
            chooser.setSelectedFile(image);
            chooser.approveSelection();
        });
        assertEquals(image.getPath(), new ImageFilePicker().getSelectedFileName());
        // The folder of the chosen image is stored under IMAGE_PATH.
        assertEquals(folder.getPath(), PersistentSettings.get("IMAGE_PATH", ""));

        Gui.answer(dialog -> Gui.find(dialog, JFileChooser.class).cancelSelection());
        assertNull(new ImageFilePicker().getSelectedFileName());
    }

    @Test
    public void filterAcceptsImagesAndFoldersOnly() throws Exception {
        ImageFilter filter = new ImageFilter();
        File folder = Files.createTempDirectory("images").toFile();
        // An upper case ending is accepted, because getExtension lowers its case.
        assertTrue(filter.accept(new File(folder, "a.PNG")));
        assertTrue(filter.accept(new File(folder, "b.jpeg")));
        assertTrue(filter.accept(folder));
        assertFalse(filter.accept(new File(folder, "notes.txt")));
        // A name without a dot has no ending, so "png" alone is rejected.
        assertFalse(filter.accept(new File(folder, "png")));
        assertEquals("PNG Image", new ImageFileView().getTypeDescription(new File("a.png")));
        // null leaves the type description of files that are not images to the look and feel.
        assertNull(new ImageFileView().getTypeDescription(new File("notes.txt")));
    }
}
