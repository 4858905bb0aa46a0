/*
 * Reads and writes values held as child elements of a DOM element: text, booleans, numbers,
 * colours, dates and lists. Setters look for the first direct child with the given tag and update
 * it, or create and append one when none exists. Most getters search all descendants through
 * getText, which lets getInt, getDate and getDateString read fields that setDate and
 * getDateElement wrote one level down under a WNDate child. Missing or unparsable numbers come
 * back as 0, and parse errors are reported through Messages.showError rather than thrown.
 */
package xmlutils;

import java.awt.Color;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import message.Messages;

import org.apache.commons.jxpath.JXPathContext;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import text.TextUtils;

/**
 * This class provides utility methods for XML processing.
 */
public final class XmlUtils {

  /**
   * Child tag names shared by the date writers (setDate, getDateElement) and the date readers
   * (getDate, getDateString), so both sides must use the same names.
   */
  private static final String YEAR = "year";
  private static final String MONTH = "month";
  private static final String DAY = "day";
  private static final String HOUR = "hour";
  private static final String MINUTE = "minute";
  private static final String SECOND = "second";

  private XmlUtils() {

  }

  /**
   * Every public entry point that calls this fails with IllegalArgumentException before touching
   * the DOM.
   */
  private static void checkElement(Element element) {
    if (element == null) {
      throw new IllegalArgumentException("Invalid element");
    }
  }

  /**
   * Rejects null, empty and whitespace-only names, so "  " is refused here even though
   * getChildText accepts it.
   */
  private static void checkTagName(String tagName) {
    if (tagName == null || tagName.trim().equals("")) {
      throw new IllegalArgumentException("Invalid tag name");
    }
  }

  /**
   * Only the first direct child with this tag is updated, and any later duplicates keep their old
   * text; a child is created only when none exists.
   */
  public static void setText(Element element, String tagName, String text) {
    checkElement(element);
    checkTagName(tagName);
    List<Element> children = getChildren(element, tagName);
    if (children.isEmpty()) {
      Element child = createElement(element, tagName);
      child.setTextContent(text);
      element.appendChild(child);
    } else {
      children.get(0).setTextContent(text);
    }
  }

  /**
   * The value must be non-null because toString is called on it; it is stored as "true" or
   * "false".
   */
  public static void setBoolean(Element element, String tagName, Boolean value) {
    checkElement(element);
    checkTagName(tagName);
    List<Element> children = getChildren(element, tagName);
    if (children.isEmpty()) {
      Element child = createElement(element, tagName);
      child.setTextContent(value.toString());
      element.appendChild(child);
    } else {
      children.get(0).setTextContent(value.toString());
    }
  }

  /**
   * The new element belongs to the owner document but is not attached; the caller must append it,
   * as setText and setDate do.
   */
  public static Element createElement(Element element, String tagName) throws DOMException {
    checkTagName(tagName);
    checkElement(element);
    return element.getOwnerDocument().createElement(tagName);
  }

  /**
   * Matching goes by node name over all direct child nodes, so a repeated call returns the element
   * added by the first call instead of adding another.
   */
  public static Element createElementIfMissing(Element element, String tagName) throws DOMException {
    checkTagName(tagName);
    checkElement(element);
    Element child = getFirstChild(element, tagName);
    if (child == null) {
      child = element.getOwnerDocument().createElement(tagName);
      element.appendChild(child);
    }
    return child;
  }

  /**
   * The default applies only when no descendant with the tag exists; a present but non-"true"
   * value still yields false.
   */
  public static Boolean getBooleanValue(Element element, String tagName, boolean defaultValue) {
    Boolean result = getBooleanValue(element, tagName);
    if (result == null) {
      result = defaultValue;
    }
    return result;
  }

  /**
   * Uses Boolean.parseBoolean, so "TRUE" gives true and "yes" or "1" give false; null is returned
   * only when no descendant matches.
   */
  public static Boolean getBooleanValue(Element element, String tagName) {
    checkElement(element);
    checkTagName(tagName);
    Boolean result = null;
    NodeList nodes = null;
    try {
      // getElementsByTagName searches the whole subtree in document order, not just direct
      // children.
      nodes = element.getElementsByTagName(tagName);
    } catch (NullPointerException npe) {
      Messages.showError("Cannot get text", "Cannot get text from tag '" + tagName + "' " + npe);
    }
    if (nodes != null) {
      for (int i = 0; i < nodes.getLength(); i++) {
        Node node = nodes.item(i);
        String nodeText = node.getTextContent();
        if (!nodeText.trim().equals("\r")) {
          result = Boolean.parseBoolean(nodeText);
          break;
        }
      }
    }
    return result;
  }

  /**
   * Returns the text of the first descendant with this tag, including the text of its own
   * descendants, or an empty string when there is none.
   */
  public static String getText(Element element, String tagName) {
    checkElement(element);
    checkTagName(tagName);
    String text = "";
    NodeList nodes = null;
    try {
      nodes = element.getElementsByTagName(tagName);
    } catch (NullPointerException npe) {
      Messages.showError("Cannot get text", "Cannot get text from tag '" + tagName + "' " + npe);
    }
    if (nodes != null) {
      for (int i = 0; i < nodes.getLength(); i++) {
        Node node = nodes.item(i);
        String nodeText = node.getTextContent();
        if (!nodeText.trim().equals("\r")) {
          text = nodeText;
          break;
        }
      }
    }
    return text;
  }

  /**
   * Unlike getText, this looks only at direct children; the result is an empty string when no
   * child has the name.
   */
  public static String getFirstElementText(Element element, String tagName) {
    checkElement(element);
    checkTagName(tagName);
    String text = "";
    NodeList nodes = null;
    try {
      nodes = element.getChildNodes();
    } catch (NullPointerException npe) {
      Messages.showError("Cannot get text", "Cannot get text from tag '" + tagName + "' " + npe);
    }
    if (nodes != null) {
      for (int i = 0; i < nodes.getLength(); i++) {
        Node node = nodes.item(i);
        if (node.getNodeName().equals(tagName)) {
          text = node.getTextContent();
        }
      }
    }
    return text;
  }

  /**
   * Whitespace-only text counts as missing, so "<name>  </name>" yields the default.
   */
  public static String getText(Element element, String key, String defaultValue) {
    String result = getText(element, key);
    if (result == null || result.trim().length() == 0) {
      result = defaultValue;
    }

    return result;
  }

  /**
   * Only direct Element children with an exact name match are returned, in document order; a
   * missing tag gives an empty list.
   */
  public static List<Element> getChildren(Element parent, String tag) {
    if (tag == null || tag.trim().equals("")) {
      throw new IllegalArgumentException("Not a valid tag");
    }
    List<Element> result = new ArrayList<Element>();
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      if (nodes.item(i) instanceof Element) {
        Element element = (Element) nodes.item(i);
        if (element.getNodeName().equals(tag)) {
          result.add(element);
        }
      }
    }
    return result;
  }

  /**
   * Stops at the first direct child whose node name matches, so nested elements with the same name
   * are ignored.
   */
  public static String getChildText(Element element, String name) {
    if (name == null || name.equals("")) {
      throw new IllegalArgumentException("Invalid name");
    }
    checkElement(element);
    String text = "";
    NodeList nodes = element.getChildNodes();
    if (nodes != null) {
      for (int i = 0; i < nodes.getLength(); i++) {
        Node node = nodes.item(i);
        if (node.getNodeName().equals(name)) {
          text = node.getTextContent();
          break;
        }
      }
    }
    return text;
  }

  /**
   * Line breaks are removed before trimming, so " a\r\nb " becomes "ab".
   */
  public static String getSingleLineText(Element element, String name) {
    String text = getChildText(element, name);
    text = text.replaceAll("\r", "");
    text = text.replaceAll("\n", "");
    return text.trim();
  }

  /**
   * Builds the calendar from the named child's year, month, day, hour, minute and second fields,
   * all found by descendant search; the era field is not read.
   */
  public static String getDateString(Element element, String tagName) throws NumberFormatException {
    checkTagName(tagName);
    checkElement(element);
    String dateString = "";
    Element child = getFirstChild(element, tagName);
    if (child != null) {

      // The format is looked up under the named child, and getText searches all its descendants.
      String format = getText(child, "format");
      if (format == null || format.equals("")) {
        // Used when the stored format is empty, which is what setDate(Element, Date, String)
        // writes.
        format = "E, ddd-MMM-yyyy HH:mm:ss";
      }
      int year = getInt(child, YEAR);
      // The month is the 0-based Calendar value that setDate stored, so "2" means March.
      int month = getInt(child, MONTH);
      int day = getInt(child, DAY);
      int hour = getInt(child, HOUR);
      int minute = getInt(child, MINUTE);
      int second = getInt(child, SECOND);

      DateFormat df = new SimpleDateFormat(format);
      // GregorianCalendar is lenient by default, so out-of-range fields roll over: month 12 of
      // 2020 formats as January 2021.
      df.setCalendar(new GregorianCalendar(year, month, day, hour, minute, second));
      dateString = df.format(df.getCalendar().getTime());
    }
    return dateString;
  }

  /**
   * Same as the two-argument form, except the pattern comes from the caller and any format stored
   * in the element is ignored.
   */
  public static String getDateString(Element element, String tagName, String dateFormat) throws NumberFormatException {
    checkTagName(tagName);
    checkElement(element);
    String dateString = "";
    String format = dateFormat;
    Element child = getFirstChild(element, tagName);
    if (child != null) {

      if (format == null || format.equals("")) {
        format = "E, ddd-MMM-yyyy HH:mm:ss";
      }
      int year = getInt(child, YEAR);
      int month = getInt(child, MONTH);
      int day = getInt(child, DAY);
      int hour = getInt(child, HOUR);
      int minute = getInt(child, MINUTE);
      int second = getInt(child, SECOND);

      DateFormat df = new SimpleDateFormat(format);
      df.setCalendar(new GregorianCalendar(year, month, day, hour, minute, second));
      dateString = df.format(df.getCalendar().getTime());
    }
    return dateString;
  }

  /**
   * A missing or empty tag yields 0; unparsable text, including text with surrounding spaces such
   * as " 5", shows an error and also yields 0.
   */
  public static int getInt(Element element, String tagName) {
    checkTagName(tagName);
    checkElement(element);

    Integer value = 0;
    try {
      String text = getText(element, tagName);
      if (text != null && text.length() > 0) {
        value = Integer.valueOf(text);
      }
    } catch (NumberFormatException ex) {
      Messages.showError("Cannot get integer value from '" + getText(element, tagName) + "' " + ex);
    }

    return (value == null) ? 0 : value;
  }

  /**
   * Follows the same rules as getInt for missing, empty and unparsable text, but with a long
   * range.
   */
  public static long getLong(Element element, String tagName) {
    checkTagName(tagName);
    checkElement(element);

    Long value = 0L;
    try {
      String text = getText(element, tagName);
      if (text != null && text.length() > 0) {
        value = Long.valueOf(text);
      }
    } catch (NumberFormatException ex) {
      Messages.showError("Cannot get long value from '" + getText(element, tagName) + "' " + ex);
    }

    return (value == null) ? 0L : value;
  }

  /**
   * Delegates to setText, so it overwrites the first direct child with the tag or creates one.
   */
  public static void setInt(Element element, String tagName, int value) {
    checkTagName(tagName);
    checkElement(element);
    setText(element, tagName, Integer.toString(value));
  }

  public static void setLong(Element element, String tagName, long value) {
    checkTagName(tagName);
    checkElement(element);
    setText(element, tagName, Long.toString(value));
  }

  /**
   * Compares node names over all direct child nodes and casts the first match to Element; it
   * returns null when nothing matches.
   */
  public static Element getFirstChild(Element element, String tagName) {
    checkTagName(tagName);
    checkElement(element);

    Element firstChild = null;
    NodeList nodes = element.getChildNodes();
    if (nodes != null) {
      for (int i = 0; i < nodes.getLength(); i++) {
        Node node = nodes.item(i);
        if (node.getNodeName().equals(tagName)) {
          firstChild = ((Element) nodes.item(i));
          break;
        }
      }
    }
    return firstChild;
  }

  /**
   * The default pattern for the string overload of setDate; that pattern is also stored as the
   * element's format.
   */
  public static String getPlainDateFormatString() {
    return "yyyy-MM-dd HH:mm:ss";
  }

  public static void setDate(Element element, String dateString, String tagName) {
    setDate(element, dateString, getPlainDateFormatString(), tagName);
  }

  /**
   * The string is parsed with the same pattern that is then stored; on a ParseException the stack
   * trace is printed and the element is left unchanged.
   */
  public static void setDate(Element element, String dateString, String format, String tagName) {
    checkTagName(tagName);
    checkElement(element);
    DateFormat formatter = new SimpleDateFormat(format);
    try {
      Date date = formatter.parse(dateString);
      setDate(element, date, format, tagName);
    } catch (ParseException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Stores an empty format, which getDateString later replaces with its default pattern.
   */
  public static void setDate(Element element, Date date, String tagName) {
    setDate(element, date, "", tagName);
  }

  /**
   * Writes the fields under tagName/WNDate, reusing both elements when present, so repeated calls
   * overwrite the values instead of adding elements.
   */
  public static void setDate(Element element, Date date, String format, String tagName) {
    checkTagName(tagName);
    checkElement(element);
    if (date == null) {
      throw new IllegalArgumentException("Invalid date");
    }
    Element child = getFirstChild(element, tagName);
    if (child == null) {
      child = createElement(element, tagName);
      element.appendChild(child);
    }
    Element wnDate = getFirstChild(child, "WNDate");
    if (wnDate == null) {
      wnDate = createElement(child, "WNDate");
      child.appendChild(wnDate);
    }

    Calendar cal = new GregorianCalendar();
    cal.setTime(date);
    // Calendar.MONTH is 0-based, so a March date is stored as "2"; getDate and getDateString pass
    // it back unchanged.
    setText(wnDate, MONTH, Integer.toString(cal.get(Calendar.MONTH)));
    setText(wnDate, DAY, Integer.toString(cal.get(Calendar.DAY_OF_MONTH)));
    setText(wnDate, HOUR, Integer.toString(cal.get(Calendar.HOUR_OF_DAY)));
    setText(wnDate, MINUTE, Integer.toString(cal.get(Calendar.MINUTE)));
    setText(wnDate, SECOND, Integer.toString(cal.get(Calendar.SECOND)));
    // YEAR counts up from 1 in both eras, so a BC year is made negative for the era check below.
    int year = cal.get(Calendar.ERA) == GregorianCalendar.BC ? -cal.get(Calendar.YEAR) : cal.get(Calendar.YEAR);
    String era = "";
    // For 44 BC the year is -44 here, and is stored as "44" with era "BC", so the year text is
    // never negative.
    if (year < 0) {
      year *= -1;
      era = "BC";
    } else {
      era = "AD";
    }
    setText(wnDate, "era", era);
    setText(wnDate, YEAR, Integer.toString(year));
    setText(wnDate, "format", format);
  }

  /**
   * renameNode may return the same node or a replacement, so callers should continue with the
   * returned element.
   */
  public static Element rename(Element oldElement, String newName) throws DOMException {

    Document doc = oldElement.getOwnerDocument();
    return (Element) doc.renameNode(oldElement, "", newName);
  }

  /**
   * The result holds initialText followed by the text content of each direct element child, which
   * already includes that child's descendants' text, each followed by TextUtils.NEW_LINE.
   */
  public static String getAllText(Element element, String initialText) {
    NodeList nodes = element.getChildNodes();
    StringBuilder sb = new StringBuilder(initialText);
    if (nodes != null) {
      for (int i = 0; i < nodes.getLength(); i++) {
        Node node = nodes.item(i);
        if (node instanceof Element) {
          sb.append(node.getTextContent() + TextUtils.NEW_LINE);
          getAllText((Element) node, sb.toString());
        }
      }
    }
    return sb.toString();
  }

  /**
   * Returns null when the named child is absent; a missing component reads as 0, so a child with
   * only red 255 gives (255, 0, 0), and values outside 0 to 255 make the Color constructor throw.
   */
  public static Color getColor(Element parent, String name) {
    Color color = null;
    Element child = getFirstChild(parent, name);
    if (child != null) {
      color = new Color(getInt(child, "red"), getInt(child, "green"), getInt(child, "blue"));
    }
    return color;
  }

  /**
   * Always appends a new element, even if one with this name exists; setColor updates an existing
   * one instead.
   */
  public static Element createColorElement(Element parent, String name, Color color) {

    Element colorElement = createElement(parent, name);

    setInt(colorElement, "red", color.getRed());
    setInt(colorElement, "green", color.getGreen());
    setInt(colorElement, "blue", color.getBlue());

    parent.appendChild(colorElement);
    return colorElement;
  }

  public static void setColor(Element element, String tagName, Color color) {
    checkTagName(tagName);
    checkElement(element);
    if (color == null) {
      throw new IllegalArgumentException("Invalid color");
    }
    Element child = getFirstChild(element, tagName);
    if (child == null) {
      child = createElement(element, tagName);
      element.appendChild(child);
    }
    // The child is never null at this point, because it was either found or just created.
    if (child != null) {
      setInt(child, "red", color.getRed());
      setInt(child, "green", color.getGreen());
      setInt(child, "blue", color.getBlue());
    }
  }

  /**
   * The fields are found by descendant search, so they are read through the WNDate element that
   * setDate writes.
   */
  public static Date getDate(Element parent, String name) {

    Date date = null;
    Element child = getFirstChild(parent, name);
    if (child != null) {
      // The calendar starts at the current time, and the millisecond field is never set, so the
      // returned Date carries the current milliseconds.
      Calendar cal = new GregorianCalendar();
      cal.set(Calendar.YEAR, getInt(child, YEAR));
      cal.set(Calendar.MONTH, getInt(child, MONTH));
      cal.set(Calendar.DAY_OF_MONTH, getInt(child, DAY));
      cal.set(Calendar.HOUR_OF_DAY, getInt(child, HOUR));
      cal.set(Calendar.MINUTE, getInt(child, MINUTE));
      cal.set(Calendar.SECOND, getInt(child, SECOND));
      // Any era text other than "BC", including a missing era, is treated as AD.
      cal.set(Calendar.ERA, "BC".equals(getText(child, "era")) ? GregorianCalendar.BC : GregorianCalendar.AD);
      date = cal.getTime();
    }
    return date;
  }

  /**
   * Records the current time.
   */
  public static Element getDateElement(Element parent, String name, String format) {
    return getDateElement(parent, new Date(), name, format);
  }

  public static Element getDateElement(Element parent, Date date, String name, String format) {
    // A new element is appended on every call.
    Element dateElement = createElement(parent, name);
    Element wnDate = createElement(dateElement, "WNDate");
    dateElement.appendChild(wnDate);
    Calendar cal = new GregorianCalendar();
    cal.setTime(date);

    // The format is stored as given; an empty one later makes getDateString use its default.
    setText(wnDate, "format", format);
    // The calendar YEAR field is already positive in both eras, so the era child decides the sign.
    setText(wnDate, YEAR, Integer.toString(cal.get(Calendar.YEAR)));
    setText(wnDate, MONTH, Integer.toString(cal.get(Calendar.MONTH)));
    setText(wnDate, DAY, Integer.toString(cal.get(Calendar.DAY_OF_MONTH)));
    setText(wnDate, HOUR, Integer.toString(cal.get(Calendar.HOUR_OF_DAY)));
    setText(wnDate, MINUTE, Integer.toString(cal.get(Calendar.MINUTE)));
    setText(wnDate, SECOND, Integer.toString(cal.get(Calendar.SECOND)));
    setText(wnDate, "era", cal.get(Calendar.ERA) == GregorianCalendar.BC ? "BC" : "AD");

    parent.appendChild(dateElement);
    return dateElement;
  }

  /**
   * The index counts matches among all descendants in document order; an index at or beyond the
   * match count gives null.
   */
  public static Element getChild(Element element, String tagName, int index) {
    NodeList nodes = element.getElementsByTagName(tagName);
    Element child = null;
    if (index < nodes.getLength()) {
      child = (Element) nodes.item(index);
    }
    return child;
  }

  /**
   * Collects direct children named childTag inside the first direct child named parentTag; an
   * absent parent gives an empty list.
   */
  public static List<Element> getList(Element element, String parentTag, String childTag) {
    List<Element> list = new ArrayList<Element>();
    Element child = getFirstChild(element, parentTag);
    if (child != null) {
      NodeList nodes = child.getChildNodes();
      if (nodes != null) {
        for (int i = 0; i < nodes.getLength(); i++) {
          Node node = nodes.item(i);
          String name = node.getNodeName();
          if (name.equals(childTag)) {
            list.add((Element) node);
          }
        }
      }
    }
    return list;
  }

  /**
   * Matches by node name over direct child nodes and casts each match to Element.
   */
  public static List<Element> getList(Element element, String childTag) {
    List<Element> list = new ArrayList<Element>();
    NodeList nodes = element.getChildNodes();
    if (nodes != null) {
      for (int i = 0; i < nodes.getLength(); i++) {
        Node node = nodes.item(i);
        String name = node.getNodeName();
        if (name.equals(childTag)) {
          list.add((Element) node);
        }
      }
    }
    return list;
  }

  public static boolean isLastElement(Element element) {
    // Any following node counts as a sibling, including whitespace text, so an element followed by
    // indentation is not reported as last.
    return element.getNextSibling() == null;
  }

  /**
   * Returns the elements selected by the XPath "//*" from the given root.
   * The tag argument is not used.
   */
  public static List<Element> getAllDescendents(Element root, String tag) {
    List<Element> result;

    // JXPath wraps the DOM element as the context node, and the raw list from selectNodes is
    // returned without checking its element types.
    JXPathContext context = JXPathContext.newContext(root);

    result = context.selectNodes("//*");

    return result;
  }

}
