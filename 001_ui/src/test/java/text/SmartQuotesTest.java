/*
 * Checks that SmartQuotes turns straight quotes into curly ones. Paired double and single quotes
 * become left and right pairs, an apostrophe inside a word becomes a right single quote, and a
 * lone opening quote still becomes a left one.
 */
package text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmartQuotesTest {

    private static final char LD = ISmartQuotes.LEFT_DOUBLE_QUOTE;
    private static final char RD = ISmartQuotes.RIGHT_DOUBLE_QUOTE;
    private static final char LS = ISmartQuotes.LEFT_SINGLE_QUOTE;
    private static final char RS = ISmartQuotes.RIGHT_SINGLE_QUOTE;

    @Test
    public void convertsPairsApostrophesAndLeftovers() {
        ISmartQuotes quotes = new SmartQuotes();
        assertEquals(LD + "Fred" + RS + "s hat" + RD + " costs $5", quotes.convert("\"Fred's hat\" costs $5"));
        assertEquals("a " + LS + "word" + RS + " here", quotes.convert("a 'word' here"));
        assertEquals("say " + LD + "hi", quotes.convert("say \"hi"));
        // convertApostrophes leaves the quotes at the edges of fred straight but turns the
        // apostrophe in don't into a right single quote.
        assertEquals("'fred'", quotes.convertApostrophes("'fred'"));
        assertEquals("don" + RS + "t", quotes.convertApostrophes("don't"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullTextIsRefused() {
        new SmartQuotes().convert(null);
    }
}
