package ui;

/**
 * Hears of the changes made in a FontPicker.
 */
public interface FontChangeObserver {

    void fontSizeChanged(int newSize);

    void fontNameChanged(String newName);
}
