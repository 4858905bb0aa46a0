package filepicker;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * Describes image files by their type, for example "PNG Image"; other files keep the look and
 * feel's description.
 */
public class ImageFileView extends FileView {

	@Override
	public String getTypeDescription(File f) {
		return ImageFilter.isImage(f) ? ImageFilter.getExtension(f).toUpperCase() + " Image" : null;
	}
}
