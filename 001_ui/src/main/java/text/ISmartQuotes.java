package text;

/**
 * <p>
 * Note that not all quotes can be converted at first pass depending on the
 * strings provided.
 * </p>
 * <p>
 * Note that apostrophes are handled within strings and not converted unless the
 * single quote is surrounded by non space characters.
 * </p>
 * 
 */
public interface ISmartQuotes {

  /** Used to replace a double left quote. */
  public static final char LEFT_DOUBLE_QUOTE = 0x201c;
  /** Used to replace a double right quote. */
  public static final char RIGHT_DOUBLE_QUOTE = 0x201d;
  /** Used to replace a single left quote. */
  public static final char LEFT_SINGLE_QUOTE = 0x2018;
  /** Used to replace a single right quote. */
  public static final char RIGHT_SINGLE_QUOTE = 0x2019;

  /**
   * <p>Converts quotation marks in the passed string to 
   * their "smart equivalents" (i.e. special characters
   * that resemble normal left and right quotes).</p>
   * 
   * @param aText the text to convert to smart quotes.
   * @return a string containing smart quotes.
   */
  public abstract String convert(String aText);

  /**
   * <p>Converts apostrophes in a string to smart apostrophes.</p>
   * <p><strong>Note</strong>: a string such as "Fred's" will convert the apostrophe
   * but "'fred'" will not modify the apostrophes.</p>
   * 
   * @param text the text to convert.
   * @return a converted string.
   */
  public abstract String convertApostrophes(String text);

}
