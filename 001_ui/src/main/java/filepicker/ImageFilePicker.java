package filepicker;

import file.FileUtils;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

import persistence.PersistentSettings;

public class ImageFilePicker extends JFileChooser {

	private static final long serialVersionUID = 1L;
	private String _selectedFileName = null;
	
	public ImageFilePicker() {
		this(null);
	}
	
	/**
	 * The dialog is shown modally from inside the constructor, so the choice is already made when
	 * construction returns. Read it with getSelectedFileName, which stays null on cancel.
	 */
	public ImageFilePicker(Component parent) {
		// Set up the chooser to show IMAGEs, one-at-a-time, and pick IMAGEs only with a preview
		super(PersistentSettings.get("IMAGE_PATH", "."));
	    addChoosableFileFilter(new ImageFilter());

		setAcceptAllFileFilterUsed(false);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setFileView(new ImageFileView());
		setAccessory(new ImagePreview(this));

		// Build a 'selected file name' string that is filled in if the user selects a new file/image
		int returnVal = showDialog(parent==null?this:parent, "Select Image");
		String selectedFileName = "";
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			if (getSelectedFile() != null) {
				selectedFileName = getSelectedFile().getPath();
				// Collapse a file name that appears twice in a row in the path into a single occurrence
				String nameOnly = getSelectedFile().getName();
				// For example "/pics/cat.png/cat.png" becomes "/pics/cat.png".
				selectedFileName =  selectedFileName.replace(nameOnly+FileUtils.getFileSeparator()+nameOnly, nameOnly);
			}
		}
		
		// If the user has selected a new image then record it
		if ( selectedFileName != null && selectedFileName.length() > 0 ) {
			setSelectedFileName(selectedFileName);
			// Remember the current directory for next time
			File file = new File(selectedFileName);
			PersistentSettings.put("IMAGE_PATH", file.getParent());
			
		}
		// Clears the chooser's own selection, so the result is only available through
		// getSelectedFileName.
		setSelectedFile(null);
	}

	public String getSelectedFileName() {
		return _selectedFileName;
	}

	public void setSelectedFileName(String selectedFileName) {
		_selectedFileName = selectedFileName;
	}

}
