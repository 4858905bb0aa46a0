/*
 * Panel for choosing a font family and point size, with a sample label drawn in the chosen font
 * and registered FontChangeObserver objects told of each change. The family combo lists the
 * families installed in the local graphics environment. Picking one stores the name, restyles the
 * sample and calls fontNameChanged on each observer in attach order, and spinner changes take the
 * same path through sizeChanged. The constructor builds the widgets, preselects the requested
 * family and lays them out, and only then hooks the spinner listener.
 */
package ui;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class FontPicker extends javax.swing.JPanel {
 	
    /**
     * Only seeds the spinner model's starting value; afterwards the spinner holds the size and
     * getFontSize reads it from there.
     */
    private int _fontSize = 12;
	private String _fontName = "Arial";
    private javax.swing.JComboBox _jComboBoxFontNames;
    private javax.swing.JLabel _jLabelSample;
    private javax.swing.JSpinner _jSpinnerFontSize;

    public FontPicker(String fontName, int fontSize) {
        _fontSize = fontSize;
        _fontName = fontName;
        initComponents();
        // Selecting the family fires the combo's listener, which draws the sample in it.
        setFontName(fontName);
		handleLayout();
		// Attached after the spinner model is set up, so building the panel sends no size
		// notification; later value changes call sizeChanged with the spinner's value.
		_jSpinnerFontSize.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				sizeChanged(getFontSize());
			}
			
		});
       
    }

	private void handleLayout() {
		// nogrid lets the four components flow in one row, with the combo, spinner and sample
		// taking extra width and the row ending after the sample.
		setLayout(new MigLayout("nogrid", "[grow]", ""));
		add(_jComboBoxFontNames, "growx 100");
		add(new JLabel("Size"), "align right");
		add(_jSpinnerFontSize, "growx 100");
		add(_jLabelSample, "growx 100, wrap");
	}
    
	public FontPicker() {
		this("Arial", 12);
	}
    
	public void setTitle(String title) {
		this.setBorder(BorderFactory.createTitledBorder(title));
	}

	private void updateDemoText() {
		// Family and size come from the widgets rather than the fields, so the sample matches what
		// is on screen; the style is fixed to plain.
		Font font = new Font(getFontName(), Font.PLAIN, getFontSize());
        _jLabelSample.setFont(font);
		
	}

	private void initComponents() {
		
        _jComboBoxFontNames = getComboBox();
        _jSpinnerFontSize = new javax.swing.JSpinner();
        _jLabelSample = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createTitledBorder("Font Picker"));
        setOpaque(false);

        _jComboBoxFontNames.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxFontNamesActionPerformed(evt);
            }
        });

        // Spinner starts at the requested size, steps by 1 and has bounds 6 to 32.
        _jSpinnerFontSize.setModel(new javax.swing.SpinnerNumberModel(_fontSize, 6, 32, 1));

        _jLabelSample.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        _jLabelSample.setText("Abc 123");

	}

	private void jComboBoxFontNamesActionPerformed(java.awt.event.ActionEvent evt) {
		if(evt.getSource() instanceof JComboBox) {
			JComboBox jCombo = (JComboBox) evt.getSource();
			_fontName = (String)jCombo.getSelectedItem();
			fontNameChanged(_fontName);
		}
    }
	/**
	 * @return the font size shown in the spinner
	 */
	public int getFontSize() {
		// The model was built with int values, so its value is an Integer.
		return (Integer) _jSpinnerFontSize.getValue();
	}
	/**
	 * @param fontSize the fontSize to set
	 */
	public void setFontSize(int fontSize) {
		_jSpinnerFontSize.setValue(Integer.valueOf(fontSize));
	}

	private javax.swing.JComboBox getComboBox() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fonts = ge.getAvailableFontFamilyNames();
		JComboBox comboBox = new JComboBox(fonts);
		comboBox.setToolTipText("Select font");
		return comboBox;
	}

	/**
	 * @return the _fontName
	 */
	public String getFontName() {
		// Reads the live selection and refreshes the cached name as a side effect.
		_fontName = (String)_jComboBoxFontNames.getSelectedItem();
		return _fontName;
	}

	/**
	 * Sets the font name displayed.
	 * @param newName the _fontName to set
	 */
	public void setFontName(String newName) {
		// Two passes over trimmed item names: an exact match wins, otherwise the first item
		// starting with newName is chosen in list order. With items "Arial Black" and "Arial",
		// "Arial" selects the second and "Ari" the first. With no match the selection is left as
		// it was.
		boolean selected = false;
		// look for exact match
		for(int i = 0; i < _jComboBoxFontNames.getItemCount(); i++) {
			String fontName = (String) _jComboBoxFontNames.getItemAt(i);
	        fontName = fontName.trim();
	        if(newName.equals(fontName)) {
	        	_jComboBoxFontNames.setSelectedIndex(i);
	        	selected = true;
	        	break;
	        }
		}
		// look for match in start of string
		if(!selected) {
			for(int i = 0; i < _jComboBoxFontNames.getItemCount(); i++) {
				String fontName = (String) _jComboBoxFontNames.getItemAt(i);
		        fontName = fontName.trim();
		        if(fontName.startsWith(newName)) {
		        	_jComboBoxFontNames.setSelectedIndex(i);
		        	return;
		        }
			}
		}
	}

    ////////////////////Observer
    private final List<FontChangeObserver> _observers = new ArrayList<FontChangeObserver>();
	
    /* 
     * Rejects a null observer; an observer already in the list
     * is not added again.
     */
    public void attach(FontChangeObserver observer) {
    	if (observer==null)
    		throw new IllegalArgumentException("Cannot add null FontChangeObserver");
        if(!_observers.contains(observer)) {
        	_observers.add(observer);
        }
    }

    public int countObservers() {
    	return _observers.size();
    }

    public void detach(FontChangeObserver observer) {
    	if (observer==null)
    		throw new IllegalArgumentException("Cannot add null FontChangeObserver");
    	_observers.remove(observer);
    }
    
    public void sizeChanged(int newSize) {
	    updateDemoText();
    	// Restyles the sample first, then calls observers in the order they were attached.
    	for(int i = 0; i < _observers.size(); i++) {
    		FontChangeObserver elem = _observers.get(i);
    		elem.fontSizeChanged(newSize);
    	}
    }

    /**
     * Also reached during construction, when the field-initialised observer list exists but is
     * still empty.
     */
    public void fontNameChanged(String newName) {
        updateDemoText();
    	for(int i = 0; i < _observers.size(); i++) {
    		FontChangeObserver elem = _observers.get(i);
    		elem.fontNameChanged(newName);
    	}
    }

}
