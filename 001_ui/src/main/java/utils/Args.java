package utils;

/** Helping methods for checking method and constructor arguments.
    Uses exceptions to point out if some value was illegal or missing.
 */
public final class Args {
  /** True if <code>text</code> has content, false otherwise. */
  public static boolean textHasContent(String text) { return (text != null) && text.length() > 0; }

  /** If the string is null or empty, then <code>IllegalArgumentException</code> is thrown (which is a <code>RuntimeException</code>). */
  public static void checkForContent(String aText) { if (!textHasContent(aText)) throw new IllegalArgumentException("Text has no visible content"); }

  /** Test the given number lies within the given high..low range, inclusive. */
  public static void checkInRange(int aNumber, int aLow, int aHigh) { if (!isInRange(aNumber, aLow, aHigh)) throw new IllegalArgumentException(aNumber + " not in range " + aLow + ".." + aHigh); }

  /** Return true if <code>aNumber</code> lies within low..high range inclusive, false otherwise. */
  public static boolean isInRange(int aNumber, int aLow, int aHigh) {
    // A reversed range is treated as a caller error and throws, rather than quietly returning
    // false; checkInRange inherits this check.
    if (aLow > aHigh) throw new IllegalArgumentException("Low  '" + aLow + "' is greater than high '" + aHigh + "'");
    return aNumber >= aLow && aNumber <= aHigh;
  }

  /** Less than 1 is illegal. */
  public static void checkForPositive(int aNumber) { checkForPositive(aNumber, aNumber + " is less than 1"); }

  /** If <code>aNumber</code> is less than 1, then an <code>IllegalArgumentException</code> (which is a <code>RuntimeException</code>) is thrown. */
  public static void checkForPositive(int aNumber, String errorMessage) { if (aNumber < 1) throw new IllegalArgumentException(errorMessage); }

  /** If <code>aObject</code> is null, then an <code>IllegalArgumentException</code> (which is a <code>RuntimeException</code>) is thrown.*/
  public static void checkArgument(Object aObject, String errorText) { if(aObject == null) throw new IllegalArgumentException(errorText); }

  /**
   * Same null test as checkArgument, but throws NullPointerException instead of
   * IllegalArgumentException; pick the one whose exception type callers expect.
   */
  public static void checkForNull(Object aObject, String errorText) { if (aObject == null) throw new NullPointerException(errorText); }

  /** If <code>aObject</code> is null, then a <code>NullPointerException</code> (which is a <code>RuntimeException</code>) is thrown. */
  public static void checkForNull(Object aObject) { if (aObject == null) throw new NullPointerException(); }

  /**
   * Every member is static, so the private constructor stops anyone creating instances.
   */
  private Args() { /* Cannot be instantiated .*/ }
}
