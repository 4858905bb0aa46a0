package filepicker;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of a file chooser that shows the selected image scaled to fit, and is blank for
 * anything else.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;
	private BufferedImage _image = null;

	public ImagePreview(JFileChooser chooser) {
		setPreferredSize(new Dimension(100, 100));
		chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		File file = (File) e.getNewValue();
		_image = null;
		if (file != null && ImageFilter.isImage(file)) {
			try {
				// null when the file is not an image that ImageIO can read
				_image = ImageIO.read(file);
			} catch (IOException ex) {
				// unreadable: the preview stays blank
			}
		}
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (_image != null) {
			// Scaled down to fit, keeping its proportions, and centred.
			double scale = Math.min(1.0, Math.min((double) getWidth() / _image.getWidth(), (double) getHeight() / _image.getHeight()));
			int width = (int) (_image.getWidth() * scale);
			int height = (int) (_image.getHeight() * scale);
			g.drawImage(_image, (getWidth() - width) / 2, (getHeight() - height) / 2, width, height, null);
		}
	}
}
