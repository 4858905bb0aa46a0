package text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Replaces quotes with "smart quotes".</p>
 * 
 */
public class SmartQuotes implements ISmartQuotes {
	/** Regular expression used to convert smart apostrophes. */
	private static Pattern _convertApostrophes = Pattern.compile("([^\\s\\.,:;\"\\^])(')([^\\s\\.,:;\"\\$])", Pattern.MULTILINE);
	/** Regular expression used to convert pairs of regular single quotes to smart
	 * quotes. */
	private static Pattern _singlePairs = Pattern.compile("([^\\w]|^)(')([^']*)(')((?=[^\\w]|$))", Pattern.MULTILINE);
	/** Regular expression used to convert regular quotes to smart quotes. */
	private static Pattern _doublePairs = Pattern.compile("([\\^\\s.,:;]?)(\")([^\"]*)(\")([\\$\\s.,:;]?)", Pattern.MULTILINE);
	/**
	 * <p>Converts quotation marks in the passed string to their "smart
	 * equivalents" (i.e. special characters that resemble normal left and right
	 * quotes).</p>
	 *
	 * @param text the text to convert.
	 * @return The text with quotes inside "convert me" converted so they are
	 * smart.
	 */
	@Override
  public String convert(String text) {
    // Order matters. Apostrophes go first so a quote inside a word, such as Fred's, is not taken
    // as half of a single pair. Pairs are converted before the catch-all replacements.
    if(text == null){
      throw new IllegalArgumentException("Text cannot be null");
    }
		// Replace $'s with this marker so $'s won't mess up our string replacements.
		String result = text.replace("$", "--DOLLAR HERE!--");
		// Replace apostrophes (which look identical to single quotes!)
		result = this.convertApostrophes(result);
		// Replace all double pairs of quotes.
		result = this.convertDoublePairs(result);
		// Replace all single pairs of quotes.
		result = this.convertSinglePairs(result);
		// Anything that is left is replaced as smart quotes.
		result = result.replaceAll("'", ""+ RIGHT_SINGLE_QUOTE);
		// A double quote left unpaired becomes a left quote.
		result = result.replaceAll("\"", "" + LEFT_DOUBLE_QUOTE);
		// Runs last so the dollar marker cannot reach any regex replacement.
		result = result.replace("--DOLLAR HERE!--", "$");
		return result;
	}
	
	private String convertSinglePairs(String text) {
    Matcher matcher = _singlePairs.matcher(text);
    StringBuffer buf = new StringBuffer();
    while(matcher.find()){
      // Groups 1 and 5 are the characters around the pair, put back unchanged.
      String replaceStr = matcher.group(1) + LEFT_SINGLE_QUOTE + matcher.group(3) + RIGHT_SINGLE_QUOTE + matcher.group(5);
      // quoteReplacement keeps any $ or \ in the matched text literal.
      matcher.appendReplacement(buf, Matcher.quoteReplacement(replaceStr));
    }
    matcher.appendTail(buf);
    return buf.toString();
	}
	
	private String convertDoublePairs(String text) {
    Matcher matcher = _doublePairs.matcher(text);
    StringBuffer buf = new StringBuffer();
    while(matcher.find()){
      // [^"]* stops at the next quote, so quotes pair in order: the first with the second, the
      // third with the fourth.
      String replaceStr = matcher.group(1) + LEFT_DOUBLE_QUOTE + matcher.group(3) + RIGHT_DOUBLE_QUOTE + matcher.group(5);
      matcher.appendReplacement(buf, Matcher.quoteReplacement(replaceStr));
    }
    matcher.appendTail(buf);
    return buf.toString();
	}
	
	/**
	 * <p>Converts apostrophes in a string to smart apostrophes.</p>
	 * <p><strong>Note</strong>: a string such as "Fred's" will convert the apostrophe
	 * but "'fred'" will not modify the apostrophes.</p>
	 *
	 * @param text the text to convert.
	 * @return a converted string.
	 */
	@Override
  public String convertApostrophes(String text) {
    Matcher matcher = _convertApostrophes.matcher(text);
    StringBuffer buf = new StringBuffer();
    
    while(matcher.find()){
      // The neighbouring characters are kept. A quote at the start of the text has nothing before
      // it and is not matched, which is why "'fred'" stays unchanged.
      String replaceStr = matcher.group(1) + RIGHT_SINGLE_QUOTE + matcher.group(3);
      matcher.appendReplacement(buf, Matcher.quoteReplacement(replaceStr));
    }
    
    matcher.appendTail(buf);
		return buf.toString();
	}
	
}
