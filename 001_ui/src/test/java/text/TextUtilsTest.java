/*
 * Exercises the static helpers of TextUtils: counting words, sentences and syllables; breaking
 * text into lines by character count or by pixel width in a font; changing case; rounding numbers
 * for display; checking URLs and regex quoting; finding words around a position; and keeping
 * separate system and local clipboards.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TextUtilsTest {

    @Test
    public void countsWordsSentencesAndSyllables() {
        assertEquals(6, TextUtils.getWordCount("The well-known e.g. case: done"));
        // The lone dash and the double space add no word, so only a, b and c count, and text of
        // only blanks gives zero.
        assertEquals(3, TextUtils.getMSWordCount("a - b  c"));
        assertEquals(0, TextUtils.getMSWordCount("   "));
        // The period after Mr. does not end a sentence, which gives three, and trailing text
        // without a stop, such as bye, still counts as one.
        assertEquals(3, TextUtils.getSentenceCount("Mr. Smith came. Did he stay? Yes!"));
        assertEquals(2, TextUtils.getSentenceCount("hi!\nbye"));
        assertEquals(0, TextUtils.getSentenceCount(" "));
        // An ordinary word ending in a period, such as items., still ends its sentence.
        assertEquals(2, TextUtils.getSentenceCount("He sold items. Then he left."));
        // table gives two syllables and jumped gives one, because its -ed is not sounded, so the
        // total is 3.
        assertEquals(3, TextUtils.getSyllableCount("table jumped"));
    }

    @Test
    public void formatsLinesByCharactersOrPixels() {
        // With ten characters per line, "ab cd ef " takes 9 and adding "gh " would make 12, so gh
        // starts the second line; each word keeps its trailing space.
        assertEquals(Arrays.asList("ab cd ef ", "gh "), TextUtils.getFormattedText("ab cd ef gh", 10));
        // With the extra argument of 3, three lines come back, the last one blank.
        assertEquals(Arrays.asList("ab cd ef ", "gh ", " "), TextUtils.getFormattedText("ab cd ef gh", 3, 10));
        assertEquals(Arrays.asList("a", " ", " b"), TextUtils.getTextLines("a\r\nb"));

        Font font = new Font("Dialog", Font.PLAIN, 12);
        // The width is exactly that of the first expected line in this font, so aaa bbb fits and
        // ccc moves to the next line.
        double width = SwingUtilities.computeStringWidth(new JLabel().getFontMetrics(font), "aaa bbb ");
        assertEquals(Arrays.asList("aaa bbb ", "ccc ", ""), TextUtils.getFormattedText("aaa bbb ccc", 3, width, font));
        // The long word is kept whole on a third line of its own rather than being split.
        assertEquals(Arrays.asList("aaa bbb ", "ccc ", "bbbbbbbb "), TextUtils.getFormattedText("aaa bbb ccc bbbbbbbb", 3, width, font));
    }

    @Test
    public void changesCaseAndApproximatesNumbers() {
        // Sentence case capitalizes only the first letter and lowercases the rest, even after an
        // apostrophe.
        assertEquals("Hello O'neil", TextUtils.getSentenceCase("hello O'NEIL"));
        // Title case also turns the double space and the tab into single spaces.
        assertEquals("The Quick Fox", TextUtils.titleCase("the  QUICK\tfox"));
        assertEquals("Abc", TextUtils.upperCaseStart("abc"));
        assertEquals("aBC", TextUtils.lowerCaseStart("ABC"));
        // Numbers are cut to two significant digits with the locale's grouping: 125 rounds to 130
        // and -125 to -130, so halves go away from zero, and 99 stays as it is.
        assertEquals(NumberFormat.getInstance().format(1200000), TextUtils.approximateString(1234567));
        assertEquals("130", TextUtils.approximateString(125));
        assertEquals("-130", TextUtils.approximateString(-125));
        assertEquals("99", TextUtils.approximateString(99));
    }

    @Test
    public void checksUrlsQuotesRegexAndCleansFileNames() {
        assertTrue(TextUtils.validURL("http://example.com"));
        assertTrue(TextUtils.validURL("example.com/a"));
        assertFalse(TextUtils.validURL("not a url"));
        String quoted = TextUtils.makeTextOkForRegexp("a.b*(c)$");
        assertTrue(Pattern.matches(quoted, "a.b*(c)$"));
        assertFalse(Pattern.matches(quoted, "axb*(c)$"));
        // The colon and the question mark become underscores, but the slash is kept.
        assertEquals("a/b_c_.txt", TextUtils.replaceInvalidFileNameCharacters("a/b:c?.txt"));
    }

    @Test
    public void findsTheNextWordAndTheWordAtTheCaret() throws Exception {
        // Leading spaces are skipped and the comma ends the word; an offset past the end gives an
        // empty string.
        assertEquals("hello", TextUtils.getNextWord("  hello, world", 0));
        assertEquals("", TextUtils.getNextWord("hi", 5));
        assertEquals(2, TextUtils.getNextWordStart("  hi", 0));
        // Text with no letters gives its length, 3, as the start of the next word.
        assertEquals(3, TextUtils.getNextWordStart("...", 0));
        JTextField field = new JTextField("one two three");
        // Caret 5 lies inside two, and caret 3, just after one, still picks one.
        field.setCaretPosition(5);
        assertEquals("two", TextUtils.getCursorWord(field));
        field.setCaretPosition(3);
        assertEquals("one", TextUtils.getCursorWord(field));
    }

    @Test
    public void systemAndLocalClipboardsKeepTheirOwnText() {
        TextUtils.addToSystemClipboard("system text");
        TextUtils.addToLocalClipboard("local text");
        assertEquals("system text", TextUtils.getFromSystemClipboard());
        assertEquals("local text", TextUtils.getFromLocalClipboard());
        // The window reports owning the system clipboard after it set the clipboard's text itself.
        assertTrue(TextUtils.winOwnsSystemClipBoard());
    }
}
