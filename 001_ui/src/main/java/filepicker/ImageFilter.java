package filepicker;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and the image files that ImageIO reads, known by their ending.
 */
public class ImageFilter extends FileFilter {

	private static final List<String> IMAGE_ENDINGS = Arrays.asList("gif", "jpg", "jpeg", "png", "bmp");

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || isImage(f);
	}

	@Override
	public String getDescription() {
		return "Images";
	}

	/**
	 * @return the lower case ending of the file name, or null if it has none
	 */
	static String getExtension(File f) {
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return (dot > 0 && dot < name.length() - 1) ? name.substring(dot + 1).toLowerCase() : null;
	}

	static boolean isImage(File f) {
		return IMAGE_ENDINGS.contains(getExtension(f));
	}
}
