/*
 * Panel that edits one stored font setting: family, point size, bold, italic and underline, with a
 * sample label previewing them. The five current values live in fields. Each widget listener
 * copies its widget's value into the matching field and calls updateGUI, which pushes all fields
 * back into the widgets and restyles the sample. init names the setting, records defaults, loads
 * stored values through PersistentSettings and displays them, and saveSettings writes the fields
 * back under keys built from that name.
 */
package ui;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import persistence.PersistentSettings;

public class PersistentFontPicker extends JPanel {
    private javax.swing.JComboBox jComboBoxFonts;
    private UnderlineLabel sampleLabel;
    /**
     * The three style boxes are built with text only, so they get no property name here; their
     * values are persisted through this panel's keys.
     */
    private PersistentCheckBox winCheckBoxBold;
    private PersistentCheckBox checkBoxItalic;
    private PersistentCheckBox checkBoxUnderline;
    private PersistentSpinner spinnerFontSize;
    private String _fontName = "Dialog";
    /**
     * The _default fields are the fallbacks for loadSettings and the values reset restores.
     */
    private String _defaultFontName = "Dialog";
    private int _fontSize = 12;
    private int _defaultFontSize = 12;
    private boolean _bold = false;
    private boolean _defaultBold = false;
    private boolean _italic = false;
    private boolean _defaultItalic = false;
    private boolean _underline = false;
    private boolean _defaultUnderline = false;
    /**
     * Kept so selectFont can detach and reattach the same listener instance.
     */
    private ItemListener _itemListener;
    private JLabel _titleLabel = null;	
 
    
    public PersistentFontPicker() {
        super();
        initComponents();
        buildSizePicker();
        handleLayout();
    }
    
    
    private void initComponents() {
        jComboBoxFonts = getComboBox();
        jComboBoxFonts.setToolTipText("Fonts");
        spinnerFontSize = new PersistentSpinner();
        sampleLabel = new UnderlineLabel("Abc 123");
        winCheckBoxBold = getCheckBox("B", "Set bold");
        winCheckBoxBold.addActionListener(new java.awt.event.ActionListener() {
       		@Override
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
                boldActionPerformed(evt);
            }
        });

        checkBoxItalic = getCheckBox("I", "Set italic");
        checkBoxItalic.addActionListener(new java.awt.event.ActionListener() {
        	@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                italicActionPerformed(evt);
            }
        });

        checkBoxUnderline = getCheckBox("U", "Set underline");
        checkBoxUnderline.addActionListener(new java.awt.event.ActionListener() {
        	@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                underlineActionPerformed(evt);
            }
        });

        // Size spinner runs from 1 to 200 in steps of 1 and starts at 12 until init loads a stored
        // size.
        spinnerFontSize.setModel(new javax.swing.SpinnerNumberModel(12, 1, 200, 1));
        spinnerFontSize.setToolTipText("Set font size");
        
        _titleLabel = new JLabel();
	}
	private PersistentCheckBox getCheckBox(String text, String toolTip) {
		PersistentCheckBox result = new PersistentCheckBox(text);
		result.setToolTipText(toolTip);
		return result;
	}


	private void handleLayout() {
		// The title and a separator share the first row through span and split; the combo, size
		// label, spinner, three style boxes and sample follow on the next row.
		setLayout(new MigLayout("", "[][][][][][][grow][grow][grow,fill]", "[]"));
		add(_titleLabel,"gapbottom 1, span, split 2, aligny center");
		add(new JSeparator(),"gapleft rel, growx");
		add(jComboBoxFonts);
	    add(new JLabel("Size"), "alignx right");
	    add(spinnerFontSize, "alignx left");
	    add(winCheckBoxBold, "alignx center");
	    add(checkBoxItalic, "alignx center");
	    add(checkBoxUnderline, "alignx center");
	    add(sampleLabel, "wrap");
	}

	/**
	 * Set the defaults, load the stored font settings and display them
	 * @param title
	 * @param propertyName
	 * @param defaultFontName
	 * @param fontSize
	 * @param bold
	 * @param italic
	 * @param underline
	 */
	public void init(
			String title,
			String propertyName, 
			String defaultFontName, 
			int fontSize, 
			boolean bold, 
			boolean italic, 
			boolean underline) {
		checkName(propertyName);
        setName(propertyName);
        _defaultFontName = defaultFontName;
        _defaultFontSize = fontSize;
        _defaultBold = bold;
        _defaultItalic = italic;
        _defaultUnderline = underline;
        setBorder(null);
        loadSettings();
        // loadSettings only fills fields, so the widgets are brought in line here and the sample
        // is redrawn.
        spinnerFontSize.setValue(Integer.valueOf(_fontSize));
        updateGUI();
        _titleLabel.setText(title);
		
	}
	
    /* ************************************** Persistent Code */
	/** Load settings, display them and set current values */
    public void loadSettings() {
        // Keys are the component name plus a suffix; for name "editor" the size is read from
        // "editor_POINT_SIZE", falling back to the default when nothing is stored.
        _fontName = PersistentSettings.get(this.getName() + "_FONT_NAME", _defaultFontName);
        
        _fontSize = PersistentSettings.getInt(this.getName() + "_POINT_SIZE", _defaultFontSize);
        _bold = PersistentSettings.getBoolean(this.getName() + "_BOLD", _defaultBold);
        _italic = PersistentSettings.getBoolean(this.getName() + "_ITALIC", _defaultItalic);
        _underline = PersistentSettings.getBoolean(this.getName() + "_UNDERLINE", _defaultUnderline);
    }

    /** Save settings */
    public void saveSettings() {
        PersistentSettings.put(this.getName() + "_FONT_NAME", _fontName);
        PersistentSettings.putInt(this.getName() + "_POINT_SIZE", _fontSize);
        PersistentSettings.putBoolean(this.getName() + "_BOLD", _bold);
        PersistentSettings.putBoolean(this.getName() + "_ITALIC", _italic);
        PersistentSettings.putBoolean(this.getName() + "_UNDERLINE", _underline);
    }

	/**
	 * Restores defaults on screen and in the fields but writes nothing; stored values change only
	 * when saveSettings runs.
	 */
	public void reset() {
		_fontName = _defaultFontName;
		_fontSize = _defaultFontSize;
		_bold = _defaultBold;
		_italic = _defaultItalic;
		_underline = _defaultUnderline;
        updateGUI();
	}
	/**
     * Ensure name is valid before saving any data
     * @param name Name of this property in persistent storage
     */
    void checkName(String name)
    {
        // Trimming makes a blank name such as "  " fail as well as an empty one.
        if ((name != null) && (!name.trim().equals("")))        
        {
            return;
        } else
        {
            throw new IllegalStateException("Name is not valid");
        }
    }

	private javax.swing.JComboBox getComboBox() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fonts = ge.getAvailableFontFamilyNames();
		JComboBox result = new JComboBox(fonts);
        _itemListener = new ItemListener() {
            @Override
			public void itemStateChanged(ItemEvent e) {
                // Reads the combo's current selection rather than the event's item, then redraws
                // everything from the fields.
                _fontName = (String)result.getSelectedItem();
                updateGUI();
            }
        };
        result.addItemListener(_itemListener);
		return result;
	}
	
	private void selectFontSize() {
		// SpinnerNumberModel fires only when the value differs, so setting the value the spinner
		// already holds ends the round trip from its change listener.
		spinnerFontSize.setValue(_fontSize);
	}
    private void selectFont() {
        // The listener is detached while selecting so that a programmatic selection does not
        // re-enter updateGUI from inside updateGUI.
        jComboBoxFonts.removeItemListener(_itemListener);
        boolean selected = false;
		// look for exact match
		for(int i = 0; i < jComboBoxFonts.getItemCount(); i++) {
			String fontName = (String) jComboBoxFonts.getItemAt(i);
	        fontName = fontName.trim();
	        if(_fontName.equals(fontName)) {
	        	jComboBoxFonts.setSelectedIndex(i);
	        	selected = true;
	        	break;
	        }
		}
		// look for match in start of string
		if(!selected) {
			for(int i = 0; i < jComboBoxFonts.getItemCount(); i++) {
				String fontName = (String) jComboBoxFonts.getItemAt(i);
		        fontName = fontName.trim();
		        if(fontName.startsWith(_fontName)) {
		        	jComboBoxFonts.setSelectedIndex(i);
		        	selected = true;
		        	break;
		        }
			}
		}
        jComboBoxFonts.addItemListener(_itemListener);
    }

    private void updateGUI() {
        selectFontSize();
        selectFont();
        // setSelected on a check box fires no ActionEvent, so these calls do not reach the bold,
        // italic and underline handlers.
        winCheckBoxBold.setSelected(_bold);
        checkBoxItalic.setSelected(_italic);
        checkBoxUnderline.setSelected(_underline);
        // Font style flags add up: PLAIN is 0, BOLD 1, ITALIC 2, so bold italic gives 3. Underline
        // is not a Font style and is drawn by the label instead.
        int options = Font.PLAIN;
        if (_bold) options += Font.BOLD;
        if (_italic) options += Font.ITALIC;
        Font font = new Font(_fontName, options, _fontSize);
        sampleLabel.setFont(font);
        sampleLabel.setUnderline(_underline);
    }
    
    private void buildSizePicker() {
    	spinnerFontSize.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				_fontSize = (Integer) spinnerFontSize.getValue();
		        updateGUI();
			}
    		
        });
    }    
    /**
     * Each style handler copies its box's state into the field and redraws; the new value is
     * stored only by saveSettings.
     */
    private void underlineActionPerformed(java.awt.event.ActionEvent evt) {
        _underline = checkBoxUnderline.isSelected();
        updateGUI();
    }

    private void italicActionPerformed(java.awt.event.ActionEvent evt) {
        _italic = checkBoxItalic.isSelected();
        updateGUI();
    }

    private void boldActionPerformed(java.awt.event.ActionEvent evt) {
        _bold = winCheckBoxBold.isSelected();
        updateGUI();
    }

    
    
}
