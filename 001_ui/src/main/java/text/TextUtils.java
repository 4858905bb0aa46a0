/*
 * Static text helpers for a Swing UI: they move strings to and from the system clipboard and a
 * private in-process clipboard, wrap text into rows by character count or pixel width, count
 * words, sentences and syllables, and tidy case and file names. The only shared mutable state is
 * the winOwnsSystemClipBoard flag. addToSystemClipboard sets it, and WINClipboardOwner clears it
 * when the system clipboard is taken by someone else. Sentence counting chains several public
 * regex passes in a fixed order. Syllable counting runs normalize, then per word strips suffixes
 * and adds vowel transitions to runs of three vowels. Clipboard exceptions that are caught are
 * shown through Messages.showError rather than thrown.
 */
package text;

import file.FileUtils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import message.Messages;

/**
 * Utilities class for String manipulation
 */
public final class TextUtils {

    /**
     * A private Clipboard that lives only inside this process; the addToLocalClipboard and
     * getFromLocalClipboard pair never touch the system clipboard.
     */
    private static Clipboard localClipboard = new Clipboard("Local");

    /**
     * Caps how many characters getNextWord looks at from its start offset, so a longer word comes
     * back cut to this length.
     */
    private static final int MAX_WORD_LENGTH = 30;

    public static boolean winOwnsSystemClipBoard() {
        return winOwnsSystemClipBoard;
    }

    /**
     * Set to true after each successful addToSystemClipboard call, and reset to false only by
     * WINClipboardOwner.lostOwnership.
     */
    private static boolean winOwnsSystemClipBoard = false;

    private static WINClipboardOwner clipboardOwner = new WINClipboardOwner();

    public static final String NEW_LINE = System.getProperty("line.separator");

    public static final String PARAGRAPH_BREAK = NEW_LINE + NEW_LINE;

    /**
     * Matches exactly one word character, a hyphen and one word character, such as "l-k" in
     * "well-known".
     */
    private static final Pattern replaceHyphenatedTextPattern = Pattern.compile(
            "\\w{1}-\\w{1}",
            Pattern.CANON_EQ
    );

    /**
     * Each match's three characters become "x x", which keeps two word-like tokens around the
     * hyphen for getWordCount. The recursion catches chained hyphens the first pass skipped
     * because matches cannot overlap. For example "a-b-c" becomes "x x-c" and then "x x x". It
     * stops once no match is found, even if a lone hyphen remains.
     */
    public static String replaceHyphenatedText(String aText)
    {
        String text = aText;

        Matcher matcher = replaceHyphenatedTextPattern.matcher(text);

        if(matcher.find())
        {
            text = matcher.replaceAll("x x");
            if(text.contains("-"))
            {
                text = TextUtils.replaceHyphenatedText(text);
            }
        }
        return text;
    }

    public static Clipboard getLocalClipboard()
    {
        return localClipboard;
    }

    private  TextUtils() {
        super();
    }

    /**
     * Widens outward from the caret, one character at a time, while the characters are letters or
     * digits, and returns the span between. With "foo bar" and the caret at 5, it returns "bar".
     * Underscores, apostrophes and spaces end the word, and a caret inside whitespace yields "".
     */
    public static String getCursorWord(JTextComponent textComponent)
            throws BadLocationException
    {
        if(textComponent == null)
        {
            throw new IllegalArgumentException("Cannot get text from null JTextComponent");
        }

        // must define outside of while
        int start = textComponent.getCaretPosition();
        int end = start;

        while(start > 0)
        {
            String currentLetter = textComponent.getText(start-1, 1);
            if(!Character.isLetterOrDigit(currentLetter.charAt(0)))
            {
                break;
            }
            start--;
        }

        end = textComponent.getCaretPosition();

        // The forward scan stops at the document's end, so a word touching the end of the text is
        // returned whole.
        while(end < textComponent.getText().length())
        {
            String currentLetter = textComponent.getText(end, 1);
            if(!Character.isLetterOrDigit(currentLetter.charAt(0)))
            {
                break;
            }
            end++;
        }

        return textComponent.getText(start, end - start);
    }

    /**
     * Each pass drops one trailing CR or LF and then trims both ends. This means "hi \r\n" becomes
     * "hi", and leading spaces go too once any line feed was found. Text that does not end in a
     * line feed comes back unchanged, spaces included.
     */
    public static String removeTrailingLineFeeds(String text)
    {
        String result = text;
        boolean done = false;

        while(!done)
        {
            if(result.endsWith("\r") || result.endsWith("\n"))
            {
                result = result.substring(0, result.length() - 1);
                result = result.trim();
            }
            else
            {
                done = true;
            }
        }
        return result;
    }

    /**
     * Each listed token is wrapped in \Q...\E so it matches literally. A period is then
     * backslash-escaped in a second, separate pass.
     */
    public static String makeTextOkForRegexp(String text)
    {
        String result = text;

        // need to quote any star delimited other patterns.
        String pattern[] = {
            "^",
            "$",
            "\\b",
            "\\B",
            "\\d",
            "\\w",
            "\\W",
            "\\s",
            "\\S",
            "?",
            "*",
            "+",
            "[",
            "]",
            "{",
            "}",
            "(",
            ")",
            "|"
        };

        for(int i = 0; i < pattern.length; i++)
        {
            result = result.replace(pattern[i], "\\Q" + pattern[i] + "\\E");
        }

        pattern = new String[] {
            "."
        };

        for(int i = 0; i < pattern.length; i++)
        {
            result = result.replace(pattern[i], "\\" + pattern[i]);
        }

        return result;
    }

    /**
     * Matches a run of word characters that may contain apostrophes, such as "don't", between word
     * boundaries.
     */
    private static Pattern wordFinderPattern = Pattern.compile(
            "\\b\\w+'*\\w*\\b",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE
    );

    /**
     * Lower-cases every word the pattern finds and capitalises its first letter, so "hELLO wORLD"
     * becomes "Hello World". Characters between words are copied through unchanged by appendTail
     * and appendReplacement. The replacement never holds '$' or '\', because the pattern only
     * matches word characters and apostrophes, so appendReplacement reads it literally.
     */
    public static String getSentenceCase(String aText)
    {
        if(aText == null)
        {
            return null;
        }

        Matcher matcher = wordFinderPattern.matcher(aText);
        StringBuffer buf = new StringBuffer();

        while (matcher.find()) {
            String replaceStr = matcher.group().toLowerCase();
            replaceStr = TextUtils.upperCaseStart(replaceStr);
            matcher.appendReplacement(buf, replaceStr);
        }
        matcher.appendTail(buf);

        return buf.toString();
    }

    /**
     * The owner passed here is the one the system clipboard notifies when it loses ownership. The
     * flag is set whatever owner is given, but only WINClipboardOwner clears it.
     */
    public static void addToSystemClipboard(String text, ClipboardOwner owner)
    {
        try
        {
            StringSelection ss = new StringSelection(text);
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, owner);
            winOwnsSystemClipBoard = true;
        }
        catch(IllegalStateException ise)
        {
            Messages.showError("Cannot add text to clipboard " + ise);
        }
    }

    public static void addToSystemClipboard(String text)
    {
        addToSystemClipboard(text, clipboardOwner);
    }

    /**
     * The local clipboard is given a null owner, so nothing is told when its contents are
     * replaced.
     */
    public static void addToLocalClipboard(String text)
    {
        try
        {
            StringSelection ss = new StringSelection(text);
            TextUtils.getLocalClipboard().setContents(ss, null);
        }
        catch(IllegalStateException ise)
        {
            Messages.showError("Cannot add text to clipboard " + ise);
        }
    }

    /**
     * Returns null when the clipboard is empty, holds no plain-text flavour, or an exception is
     * caught. Callers must handle null.
     */
    public static String getFromSystemClipboard()
    {
        String text = null;

        try
        {
            Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                text = (String)t.getTransferData(DataFlavor.stringFlavor);
            }
        }
        catch(UnsupportedFlavorException e)
        {
            Messages.showError("Cannot get text from clipboard " + e);
        }
        catch(IOException | IllegalStateException e)
        {
            Messages.showError("Cannot get text from clipboard " + e);
        }
        return text;
    }

    /**
     * Same contract as getFromSystemClipboard, but it reads the private clipboard, so it only ever
     * sees strings put there by addToLocalClipboard.
     */
    public static String getFromLocalClipboard()
    {
        Transferable t = TextUtils.getLocalClipboard().getContents(null);
        String text = null;

        try
        {
            if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                text = (String)t.getTransferData(DataFlavor.stringFlavor);
            }
        }
        catch(UnsupportedFlavorException e)
        {
            Messages.showError("Cannot get text from clipboard " + e);
        }
        catch(IOException e)
        {
            Messages.showError("Cannot get text from clipboard " + e);
        }
        return text;
    }

    /**
     * matches() requires the whole input to fit: an optional scheme or www prefix, then dotted
     * host labels with an optional path or query, such as "example.com/a".
     */
    public static boolean validURL(String URLText)
    {
        Pattern pattern = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        return pattern.matcher(URLText).matches();
    }

    /**
     * Always returns exactly rows entries, and rows past the end of the text are "". Line breaks
     * become spaces, and the tokenizer drops spaces, hyphens, colons and semicolons. Each kept
     * token is followed by one space. A token that would push the row past maxPixels, as measured
     * by SwingUtilities.computeStringWidth, is carried over to begin the next row.
     */
    public static List<String> getFormattedText(String aText, int rows, Double maxPixels, Font font)
    {
        if(font == null)
        {
            throw new IllegalArgumentException("Font is null");
        }

        JLabel label = new JLabel();
        // The JLabel exists only to obtain FontMetrics for the font, and is never shown.
        FontMetrics metrics = label.getFontMetrics(font);

        List<String> result = new ArrayList<String>();

        String text = aText.replace("\n", " ");
        text = text.replace("\r", " ");

        StringTokenizer strtok = new StringTokenizer(text, " -:;");

        String currentLine = "";

        for(int i = 0; i < rows; i++)
        {
            // A token carried over from the row before starts this row.
            result.add(currentLine);

            String token = "";

            boolean added = false;
            while (strtok.hasMoreTokens()) {
                token = strtok.nextToken();
                currentLine += token + " ";
                // The width is checked after appending, so a row is only recorded through
                // result.set while it still fits. An overflowing token is kept in currentLine as
                // the start of the next row.
                if(!lineFits(currentLine, maxPixels, metrics))
                {
                    currentLine = token + " ";
                    added = false;
                    break;
                }
                else
                {
                    result.set(i, currentLine);
                    added = true;
                }
            }
            if(added || token.isEmpty())
            {
                // The text ran out in this row, so nothing is carried to the next.
                currentLine = "";
            }
        }
        return result;
    }

    private static boolean lineFits(String text, double maxPixels, FontMetrics metrics)
    {
        return SwingUtilities.computeStringWidth(metrics, text) <= maxPixels;
    }

    /**
     * Fills exactly rows rows by character count. A token goes on the row only while 1 plus the
     * current length plus the token's length stays under max. With max 10, "alpha beta gamma"
     * gives "alpha " and "beta ", because 1+6+4=11 sends "beta" to the next row. Periods are
     * tokenizer delimiters here and vanish. Once the text is used up, each later row holds a
     * single space.
     */
    public static List<String> getFormattedText(String aText, int rows, int max)
    {
        if(aText == null)
        {
            throw new IllegalArgumentException("Text is null");
        }

        if(rows <= 0 )
        {
            throw new IllegalArgumentException("Row number negative " + rows);
        }

        List<String> result = new ArrayList<String>();

        StringTokenizer strtok = new StringTokenizer(aText, " -:;.");

        StringBuilder text = new StringBuilder("");

        for(int i = 0; i < rows; i++)
        {
            String token = "";
            while (strtok.hasMoreTokens())
            {
                token = strtok.nextToken();
                if(1 + text.length() + token.length() >= max)
                {
                    break;
                }
                text.append(token);
                text.append(' ');
                // Clearing the token marks it as placed, so only a token that caused a break is
                // carried into the next row.
                token = "";
            }
            result.add(text.toString());
            text.delete(0, text.length());

            text.append(token);
            text.append(' ');
        }
        return result;
    }

    /**
     * Splits text at CR and LF into lines. Each break is followed by an added space, so empty
     * lines survive as " " instead of being merged by StringTokenizer. For example "a\r\nb"
     * becomes "a\n \n b", which gives "a", " " and " b", so a CRLF pair yields an extra blank
     * entry.
     */
    public static List<String> getTextLines(String aText)
    {
        if(aText == null)
        {
            throw new IllegalArgumentException("Text is null");
        }

        List<String> result = new ArrayList<String>();

        String text = aText.replace("\r", "\n");
        text = text.replace("\n", "\n ");

        StringTokenizer strtok = new StringTokenizer(text, "\n");

        while (strtok.hasMoreTokens())
        {
            result.add(strtok.nextToken());
        }

        return result;
    }

    /**
     * Wraps the whole text into as many rows as needed, using the same length test as the
     * rows-limited version, and splits only on spaces. With max 10, "alpha beta gamma" gives
     * "alpha ", "beta " and "gamma ". If the first token alone fails the test, an empty row is
     * added before it.
     */
    public static List<String> getFormattedText(String aText, int max)
    {
        if(aText == null)
        {
            throw new NullPointerException("Text is null");
        }

        List<String> result = new ArrayList<String>();

        StringTokenizer strtok = new StringTokenizer(aText, " ");

        StringBuilder text = new StringBuilder("");

        String token = "";
        while (strtok.hasMoreTokens()) 
        {
            token = strtok.nextToken();
            if(1 + text.length() + token.length() < max)
            {
                text.append(token);
                text.append(' ');
                token = "";
            }
            else
            {
                result.add(text.toString());
                text.delete(0, text.length());

                text.append(token);
                text.append(' ');
           }
        }
        // Emits the final partial row. Empty input or input of only spaces produces an empty list.
        if(text.length() > 0)
        {
            result.add(text.toString());
        }
        return result;
    }

    /**
     * Removes periods, turns colons into spaces, splits hyphenated pairs with
     * replaceHyphenatedText, and blanks other non-word characters before counting space-separated
     * tokens. For example "well-known fact." becomes "welx xnown fact", which counts as 3.
     */
    public static int getWordCount(String aText)
    {
        checkNull(aText);

        String text = removeFullStops(aText);
        text = text.replaceAll(":", " ");

        text = replaceHyphenatedText(text);

        text = replaceNonAlphumeric(text);

        return getCount(text);
    }

    private static void checkNull(String text)
    {
        if(text == null)
        {
            throw new IllegalArgumentException("Text is null");
        }
    }

    /**
     * A separator made of a hyphen, middle dot or section sign with spaces on each side becomes
     * one space. Whitespace runs between words collapse to one space and remaining hyphens become
     * spaces. The count is then the number of pieces after splitting on single spaces. For example
     * "a - b-c" counts as 3, and blank text returns 0.
     */
    public static int getMSWordCount(String aText)
    {
        checkNull(aText);

        String text = aText.replaceAll("\\b\\s[-\u00b7\u00a7]\\s\\b", " ");

        text = text.replaceAll("\\b\\s{2,}\\b", " ");
        text = text.replaceAll("-", " ");

        text = text.trim();

        if(text.length() == 0)
        {
            return 0;
        }

        String words[] = text.trim().split(" ");
        return words.length;
    }

    /**
     * Matches any non-word character except those from \x80 to \xFF, so accented Latin-1 letters
     * are not blanked.
     */
    private static final Pattern replaceNonAlphumericPattern = Pattern.compile(
            "[\\W&&[^\\x80-\\xFF]]",
            Pattern.CANON_EQ
    );

    private static String replaceNonAlphumeric(String aText)
    {
        Matcher matcher = replaceNonAlphumericPattern.matcher(aText);
        return matcher.replaceAll(" ");
    }

    private static String removeFullStops(String text)
    {
        return text.replace(".", "");
    }

    private static int getCount(String text)
    {
        return new StringTokenizer(text, " ").countTokens();
    }

    /**
     * The passes must run in this order. Abbreviations are expanded on lower-cased text, because
     * their patterns are lower-case, so their periods are not counted. Then ? and ! and line
     * breaks become periods, periods inside tokens are removed, and runs of periods collapse to
     * one. For example "Dr. Smith left. Why?" becomes "doctor smith left. why." and counts 2.
     * Blank text returns 0.
     */
    public static int getSentenceCount(String aText)
    {
        checkNull(aText);

        int result = 0;

        if(aText.trim().length() > 0)
        {
            String text = aText.toLowerCase();
            
            text = expandCommonAbbreviations(text);
            text = replaceEndingsWithPeriod(text);
            text = replaceEolsWithPeriod(text);
            text = removeEosFalsePositives(text);
            text = removeConsecutivePeriods(text);
            result = countPeriods(text);

            // count a final sentence that has no closing period
            if(!text.trim().endsWith("."))
            {
                result++;
            }
        }
        return result;
    }

    /**
     * The patterns are case-sensitive and lower-case only, so callers should lower-case first as
     * getSentenceCount does. Each pattern consumes the period, so "dr. who" becomes "doctor who".
     */
    public static String expandCommonAbbreviations(String aText)
    {
        checkNull(aText);

        String text = aText.replaceAll("\\b1st\\.", "first");
        text = text.replaceAll("\\b2nd\\.", "second");
        text = text.replaceAll("\\b3rd\\.", "third");
        text = text.replaceAll("\\b4th\\.", "fourth");
        text = text.replaceAll("\\bdr\\.", "doctor");
        text = text.replaceAll("\\besq\\.", "esquire");
        text = text.replaceAll("\\betc\\.", "et cetera");
        text = text.replaceAll("\\bjnr\\.", "junior");
        text = text.replaceAll("\\bltd\\.", "limited");
        text = text.replaceAll("\\bmrs\\.", "misses");
        text = text.replaceAll("\\bmt\\.", "mountain");
        text = text.replaceAll("\\bmr\\.", "mister");
        text = text.replaceAll("\\bms\\.", "mizz");
        text = text.replaceAll("\\bno\\.", "number");
        text = text.replaceAll("\\bpt\\.", "point");
        text = text.replaceAll("\\bsnr\\.", "senior");

        return text;
    }

    /**
     * The first pass removes a period followed directly by a word character, so "3.5" becomes "3
     * 5". The second pass removes the period after a lone letter that follows whitespace. For
     * example "e.g. x" becomes "e g. x" and then "e g  x", so initials and decimals add no
     * sentence ends.
     */
    public static String removeEosFalsePositives(String aText)
    {
        checkNull(aText);

        // A period right before a backslash is turned into a space as well.
        String text = aText.replace(".\\", " \\");

        // remove periods that are not a sentence delimiter
        Pattern pattern = Pattern.compile(
                "([\\.])([\\w])",
                Pattern.CANON_EQ
        );
        Matcher  matcher = pattern.matcher(text);

        StringBuffer sb = new StringBuffer();
        while (matcher.find())
        {
          matcher.appendReplacement(sb, " " + matcher.group(2));
        }
        matcher.appendTail(sb);

        pattern = Pattern.compile(
                "(\\s)(\\w)(\\.)",
                Pattern.CANON_EQ
        );
        matcher = pattern.matcher(sb.toString());

        sb = new StringBuffer();
        while (matcher.find())
        {
          matcher.appendReplacement(sb, " " + matcher.group(2) + " ");
        }
        matcher.appendTail(sb);

        return sb.toString();
    }

    private static final Pattern endingPattern = Pattern.compile(
            "[?!]",
            Pattern.CANON_EQ
    );

    /**
     * Every ? and ! becomes a period, so "Really?!" ends in ".." and later collapses to one.
     */
    public static String replaceEndingsWithPeriod(String aText)
    {
        checkNull(aText);

        Matcher matcher = endingPattern.matcher(aText);
        return matcher.replaceAll(".");
    }

    private static final Pattern eolPattern = Pattern.compile(
            "[\n\r]",
            Pattern.CANON_EQ
    );

    /**
     * Each CR or LF counts as a sentence end, so a CRLF gives two periods, which
     * removeConsecutivePeriods then merges.
     */
    public static String replaceEolsWithPeriod(String aText)
    {
        checkNull(aText);

        Matcher matcher = eolPattern.matcher(aText);
        return matcher.replaceAll(".");
    }

    private static final Pattern multiplePeriodPattern = Pattern.compile(
            "\\.+",
            Pattern.CANON_EQ
    );

    public static String removeConsecutivePeriods(String aText)
    {
        checkNull(aText);

        Matcher matcher = multiplePeriodPattern.matcher(aText);
        return matcher.replaceAll(".");
    }

    /**
     * Throws IllegalArgumentException for null text, through checkNull.
     */
    public static int countChar(String aText, char ch)
    {
        int result = 0;

        checkNull(aText);

        for(int i = 0; i < aText.length(); i++)
        {
            if(aText.charAt(i) == ch)
            {
                result++;
            }
        }
        return result;
    }

    public static int countPeriods(String aText)
    {
        return countChar(aText, '.');
    }

    private static final Pattern findSentenceEndingspattern = Pattern.compile(
            "[\\.?!]",
            Pattern.CANON_EQ
    );

    /**
     * Matches a non-word character unless it is one of the characters listed in the negated class,
     * which include colon and semicolon.
     */
    private static final Pattern findNonAlphaNumericPattern = Pattern.compile(
            "[\\W&&[^:;\\x80\\xFF]]",
            Pattern.CANON_EQ
    );

    /**
     * Strips '.', '?' and '!' entirely, then blanks the other non-word characters the second
     * pattern matches. getSyllableCount calls it before splitting into words.
     */
    public static String normalize(String aText)
    {
        String text = aText;

        Matcher matcher = findSentenceEndingspattern.matcher(text);
        text = matcher.replaceAll("");

        matcher = findNonAlphaNumericPattern.matcher(text);
        text = matcher.replaceAll(" ");

        return text;
    }

    /**
     * Rounds the magnitude half-up to two significant digits for values from 100 up to 99,999,999.
     * Above that it rounds to whole millions, and below 100 it leaves the value unchanged. For
     * example 1,234,567 gives 100000*((50000+1234567)/100000)=1,200,000. The result is formatted
     * with the default locale's grouping and gets a leading "-" when the input was negative.
     */
    public static String approximateString(int value)
    {
        boolean negative = false;
        if(value < 0)
        {
            negative = true;
        }
        long newNumber = Math.abs(value);

        if(newNumber >= 10000000)
        {
            newNumber = 1000000 *( (500000+newNumber)/1000000);
        }
        else if(newNumber >= 1000000)
        {
            newNumber = 100000 *( (50000+newNumber)/100000);
        }
        else if(newNumber >= 100000)
        {
            newNumber = 10000 * ((5000+newNumber)/10000);
        }
        else if(newNumber >= 10000)
        {
            newNumber = 1000 * ((500+newNumber)/1000);
        }
        else if(newNumber >= 1000)
        {
            newNumber = 100 * ((50+newNumber)/100);
        }
        else if(newNumber >= 100)
        {
            newNumber = 10 * ((5+newNumber)/10);
        }

        String text = NumberFormat.getInstance().format(newNumber);

        return (negative? "-" : "") + text;
    }

    /**
     * Returns "" for null or empty input. Otherwise only the first character is upper-cased and
     * the rest is kept as is.
     */
    public static String upperCaseStart(String text)
    {
        StringBuilder uText = new StringBuilder("");

        if(TextUtils.valid(text))
        {
            uText.append(text.substring(0, 1).toUpperCase());
            if(text.length() > 1)
            {
                uText.append(text.substring(1));
            }
        }
        return uText.toString();
    }

    /**
     * Splits on any whitespace, so tabs, newlines and runs of spaces all become single spaces in
     * the result. For example "the  OLD\tman" gives "The Old Man".
     */
    public static String titleCase(String text)
    {
        if (text == null)
        {
            return null;
        }

        StringTokenizer strtok = new StringTokenizer(text.toLowerCase());
        StringBuilder result = new StringBuilder("");

        while(strtok.hasMoreElements())
        {
            result.append(TextUtils.upperCaseStart(strtok.nextToken()));
            result.append(' ');
        }
        return result.toString().trim();
    }

    /**
     * Mirror of upperCaseStart. It returns "" for null or empty input and lower-cases only the
     * first character.
     */
    public static String lowerCaseStart(String text)
    {
        StringBuilder lText = new StringBuilder("");

        if(TextUtils.valid(text))
        {
            lText.append(text.substring(0, 1).toLowerCase());
            if(text.length() > 1)
            {
                lText.append(text.substring(1));
            }
        }
        return lText.toString();
    }

    public static boolean valid(String text)
    {
        return text != null && text.length() > 0;
    }

    /**
     * Keeps letters, digits, space characters, '.', apostrophes and the character returned by
     * FileUtils.getFileSeparator. Every other character becomes '_', so "a:b?.txt" becomes
     * "a_b_.txt". Null or empty names are returned as given.
     */
    public static String replaceInvalidFileNameCharacters(String fileName) 
    {
        String newName = fileName;

        if(TextUtils.valid(newName))
        {
            StringBuilder tempName = new StringBuilder();

            for(int i = 0; i < newName.length(); i++)
            {
                char ch = newName.charAt(i);

                if(!Character.toString(ch).equals(FileUtils.getFileSeparator())
                        && ch != '.'
                        && !Character.isLetterOrDigit(ch)
                        && !Character.isSpaceChar(ch)
                        && ch != '\'')
                {
                    tempName.append('_');
                }
                else
                {
                    tempName.append(ch);
                }
            }
            newName = tempName.toString();
        }
        return newName;
    }

    public static String formatNumberString(int number)
    {
        return NumberFormat.getInstance().format(number);
    }

    public static String formatNumberString(long number)
    {
        return NumberFormat.getInstance().format(number);
    }

    /**
     * Looks at up to MAX_WORD_LENGTH characters from start and turns every non-word character into
     * a space through tidyWord. It trims and then keeps the text before the first space. For
     * example "  don't stop" from 0 gives "don't". A start at or past the end returns "".
     */
    public static String getNextWord(String aText, int start)
    {
        String word = "";

        if(start >= aText.length())
        {
            return "";
        }

        String text = "";

        // look at no more than MAX_WORD_LENGTH characters from start
        if((start + MAX_WORD_LENGTH) < aText.length())
        {
            text = aText.substring(start, start + MAX_WORD_LENGTH);
        }
        else
        {
            // rest of the text
            text = aText.substring(start);
        }

        word = tidyWord(text).trim();

        int spaceStart = word.indexOf(' ');
        if(spaceStart > 0)
        {
            word = word.substring(0, spaceStart);
        }

        int space = word.indexOf(' ');
        if(space > 0)
        {
            word = word.substring(0, space);
        }
        return word;
    }

    /**
     * Advances from aStart to the first letter, digit or apostrophe. It returns aText.length()
     * when none remains, which callers can use as an end marker.
     */
    public static int getNextWordStart(final String aText, int aStart)
    {
        assert aStart >= 0;

        int start = aStart;

        boolean done = false;

        while(!done)
        {
            if(start >= aText.length())
            {
                done = true;
            }
            else
            {
                if(validWordCharacter(aText.charAt(start)))
                {
                    done = true;
                }
                else
                {
                    start++;
                }
            }
        }
        return start;
    }

    private static boolean validWordCharacter(char ch)
    {
        if(ch == '\'' || Character.isLetterOrDigit(ch))
        {
            return true;
        }
        return false;
    }

    /**
     * Keeps the same length as its input, because each character that is not part of a word
     * becomes a space rather than being removed.
     */
    private static String tidyWord(String aWord)
    {
        StringBuilder buffer = new StringBuilder();

        for(int i = 0; i < aWord.length(); i++)
        {
            char ch = aWord.charAt(i);

            if(validWordCharacter(ch))
            {
                buffer.append(ch);
            }
            else
            {
                buffer.append(' ');
            }
        }
        return buffer.toString();
    }

    /**
     * The regex is compiled case-insensitively on each call. Because replaceAll is used, '$' and
     * '\' in repl are read as group references and escapes.
     */
    public static String iReplace(String input, String regex, String repl)
    {
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher  matcher = pattern.matcher(input);
        return matcher.replaceAll(repl);
    }

    /**
     * Each whitespace-separated token of the normalized text adds its countSyllables estimate.
     */
    public static int getSyllableCount(String aText)
    {
        int result = 0;

        String text = TextUtils.normalize(aText);
        StringTokenizer strtok = new StringTokenizer(text);

        while(strtok.hasMoreTokens())
        {
            String word = strtok.nextToken();
            result += TextUtils.countSyllables(word);
        }
        return result;
    }

    /**
     * The estimate is the count of consonant-to-vowel transitions after suffix stripping, plus one
     * for each run of three vowels. A non-blank word always counts at least 1. For example
     * "BEAUTY" gets 2 transitions and 1 vowel run, so 3. "JUMPED" is cut to "JUMP" and gets 1.
     */
    private static int countSyllables(String aWord)
    {
        int result = 0;
        // Upper-cases with a fixed locale because removeSuffixes and endsCLE compare against
        // upper-case letters.
        String word = aWord.toUpperCase(Locale.ENGLISH);

        word = removeSuffixes(word);

        result += countTransitions(word);
        result += getVowelSetCount(word, 3);

        if(aWord.trim().length() > 0 && result == 0)
        {
            result = 1;
        }
        return result;
    }

     /**
      * Counts each vowel that follows a consonant. A word that starts with a vowel and has a
      * consonant at index 1 gets one extra count, so "ABOUT" counts 2 from the B and the O.
      */
     private static int countTransitions(String aWord)
    {
        int result = 0;

        boolean vowel = false;
        boolean consonant = false;

        String word = removeDoubleStartingVowel(aWord);

        assert word != null;

        for(int i = 0; i < word.length(); i++)
        {
            char ch = word.charAt(i);

            if(isVowel(ch))
            {
                vowel = true;
                if(consonant)
                {
                    result++;
                }
                consonant = false;
            }
            else if(isConsonant(ch))
            {
                if(i==1 && vowel)
                {
                    result++;
                }
                consonant = true;
                vowel = false;
            }
        }
        return result;
    }

    public static boolean isConsonant(char aCh)
    {
        return Character.isLetter(aCh) && !isVowel(aCh);
    }

    /**
     * Drops the first of two leading vowels so the index-1 rule in countTransitions still applies.
     * "EAT" becomes "AT", which counts 1 instead of 0.
     */
    private static String removeDoubleStartingVowel(String word)
    {
        String result = word;

        if( result.length() > 2
            && isVowel(result.charAt(0))
            && isVowel(result.charAt(1)))
        {
            // remove starting double vowel
            result = result.substring(1);
        }
        return result;
    }

    /**
     * The steps run in order: a trailing S, then a silent E, then ED. An E is kept after a
     * consonant plus L, as in "TABLE". An ED is kept after T or D, as in "STATED". For example
     * "TIMES" becomes "TIME" and then "TIM".
     */
    private static String removeSuffixes(String aWord)
    {
        String word = aWord;
        if(word != null && word.length() > 1)
        {
            if(word.endsWith("S"))
            {
                word = word.substring(0, word.length()-1);
            }
            if(word.length() > 1 )
            {
                if( word.endsWith("E") && !endsCLE(word) )
                {
                    word = word.substring(0, word.length()-1);
                }
            }
            if(word.endsWith("ED"))
            {
                if(!word.endsWith("TED") && !word.endsWith("DED"))
                {
                    word = word.substring(0, word.length()-2);
                }
            }
        }
        return word;
    }
    
    private static boolean endsCLE(String aWord)
    {
        boolean endCLE = false;
        String word = aWord.trim();

        if(word.length() >= 3)
        {
            String end = word.substring(word.length()-3);

            if(isConsonant(end.charAt(0)))
            {
                if(end.charAt(1) == 'L')
                {
                    if(end.charAt(2) == 'E')
                    {
                        endCLE = true;
                    }
                }
            }
        }
        return endCLE;
    }

    /**
     * Counts vowel runs of minLen. After each hit the run restarts at 1 rather than 0, so the next
     * vowel continues a new run. For example "EAU" followed by another 2 vowels counts twice.
     */
    private static int getVowelSetCount(String aWord, int minLen)
    {
        int count = 0;
        int sofar = 0;

        for(int i = 0; i < aWord.length(); i++)
        {
            if(isVowel(aWord.charAt(i)))
            {
                if(++sofar >= minLen)
                {
                    sofar = 1;
                    count++;
                }
            }
            else
            {
                sofar = 0;
            }
        }
        return count;
     }

    /**
     * Y counts as a vowel in both cases. Letters outside these ten, including accented ones, count
     * as consonants in isConsonant.
     */
    public static boolean isVowel(char aCh)
    {
        boolean isVowel = false;

        switch(aCh)
        {
            case 'A':
            case 'E':
            case 'I':
            case 'O':
            case 'U':
                isVowel = true;
                break;
            case 'a':
            case 'e':
            case 'i':
            case 'o':
            case 'u':
                isVowel = true;
                break;
            case 'y':
            case 'Y':
                isVowel = true;
                break;
            default:
                break;
        }
        return isVowel;
    }

    /**
     * Given to the system clipboard as the owner by addToSystemClipboard(String). Losing ownership
     * resets the shared flag so winOwnsSystemClipBoard reports false again.
     */
    public static class WINClipboardOwner implements ClipboardOwner {

        public void lostOwnership(Clipboard clipboard, Transferable contents)
        {
            winOwnsSystemClipBoard = false;
        }
    }
}
