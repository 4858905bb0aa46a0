/*
 * Checks the XML helpers against small files written to temporary folders and against documents
 * built in memory. XmlLoad reads a root element from disk in different encodings and reports
 * missing or broken files through Messages, whose dialogs Gui answers or which are switched off.
 * XmlUtils reads and writes typed child values, dates, colors and child lists, and SchemaValidator
 * returns the schema errors for a file or an element. tearDown switches message display back on
 * after each test.
 */
package xmlutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import message.Messages;
import testing.Gui;

public class XmlTest {

    /**
     * A root element holding one int element n, so n of 5 passes and n of five breaks the schema.
     */
    private static final String SCHEMA = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
        + "<xs:element name='root'><xs:complexType><xs:sequence>"
        + "<xs:element name='n' type='xs:int'/></xs:sequence></xs:complexType></xs:element></xs:schema>";

    @After
    public void tearDown() {
        Messages.setShow(true);
    }

    private static File write(String name, String text, String encoding) throws Exception {
        // Each file gets a new temporary folder of its own, so file names cannot clash between
        // tests.
        File file = new File(Files.createTempDirectory("xml").toFile(), name);
        // Java's UTF-16 encoding writes a byte order mark first, while the Latin-1 file has
        // neither a mark nor an XML declaration.
        Files.write(file.toPath(), text.getBytes(encoding));
        return file;
    }

    private static Element newRoot() throws Exception {
        // An empty in-memory document whose only element is root, for tests that need no file.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        document.appendChild(document.createElement("root"));
        return document.getDocumentElement();
    }

    @Test
    public void loadsTheRootOfLatinAndUtf16Files() throws Exception {
        String xml = "<root><name>caf\u00e9</name></root>";
        // The accented e must come back unchanged from both the Latin-1 file and the UTF-16 file.
        Element latin = new XmlLoad().getRoot(write("latin.xml", xml, "ISO-8859-1").getPath());
        assertEquals("caf\u00e9", XmlUtils.getText(latin, "name"));
        Element wide = new XmlLoad().getRoot(write("wide.xml", xml, "UTF-16").getPath());
        assertEquals("caf\u00e9", XmlUtils.getText(wide, "name"));
    }

    /**
     * The timeout ends the test if the message dialog is never answered, since getRoot waits for
     * the dialog to close.
     */
    @Test(timeout = 30000)
    public void reportsMissingAndBrokenFiles() throws Exception {
        AtomicReference<String> shown = new AtomicReference<>();
        // The answer is set up before the call because the call does not return until its dialog
        // closes; it records the title and message, then OK closes the dialog.
        Gui.answer(dialog -> {
            JOptionPane pane = Gui.find(dialog, JOptionPane.class);
            shown.set(dialog.getTitle() + "|" + pane.getMessage());
            pane.setValue(JOptionPane.OK_OPTION);
        });
        assertNull(new XmlLoad().getRoot("/no/such/file.xml"));
        // The dialog has closed by the time getRoot returns, so shown is already set here.
        assertEquals("No file|Cannot find file '/no/such/file.xml'", shown.get());

        // With messages switched off, the broken file gives null without a dialog to answer.
        Messages.setShow(false);
        assertNull(new XmlLoad().getRoot(write("broken.xml", "<root><open></root>", "ISO-8859-1").getPath()));
    }

    @Test
    public void readsAndWritesValuesInADom() throws Exception {
        Element root = newRoot();
        XmlUtils.setText(root, "name", "first");
        // Setting the same name twice replaces the text instead of adding a second child, as the
        // child count of one shows.
        XmlUtils.setText(root, "name", "second");
        XmlUtils.setBoolean(root, "flag", true);
        XmlUtils.setInt(root, "count", 42);
        XmlUtils.setLong(root, "big", 1L << 40);
        XmlUtils.setColor(root, "color", new Color(1, 2, 3));
        assertEquals(1, XmlUtils.getChildren(root, "name").size());
        assertEquals("second", XmlUtils.getText(root, "name"));
        assertEquals("fallback", XmlUtils.getText(root, "missing", "fallback"));
        assertTrue(XmlUtils.getBooleanValue(root, "flag"));
        // The one-argument form gives null for a missing flag, and the form with a default gives
        // that default.
        assertNull(XmlUtils.getBooleanValue(root, "missing"));
        assertFalse(XmlUtils.getBooleanValue(root, "missing", false));
        assertEquals(42, XmlUtils.getInt(root, "count"));
        assertEquals(1L << 40, XmlUtils.getLong(root, "big"));
        assertEquals(0, XmlUtils.getInt(root, "missing"));
        assertEquals(new Color(1, 2, 3), XmlUtils.getColor(root, "color"));
        assertNull(XmlUtils.getColor(root, "missing"));

        Messages.setShow(false);
        // Text that is not a number reads as 0, and because messages are off, no dialog has to be
        // answered.
        XmlUtils.setText(root, "word", "five");
        assertEquals(0, XmlUtils.getInt(root, "word"));
    }

    @Test
    public void keepsDatesAndFormatsThem() throws Exception {
        Element root = newRoot();
        Date date = new GregorianCalendar(2020, Calendar.MARCH, 4, 21, 5, 6).getTime();
        XmlUtils.setDate(root, date, "saved");
        // The values are compared to the second, so milliseconds lost when storing do not matter.
        assertEquals(date.getTime() / 1000, XmlUtils.getDate(root, "saved").getTime() / 1000);
        assertEquals("2020-03-04 21:05:06", XmlUtils.getDateString(root, "saved", XmlUtils.getPlainDateFormatString()));
        // The string form of setDate parses its text in the plain format.
        XmlUtils.setDate(root, "2021-12-31 23:59:58", "parsed");
        assertEquals("2021-12-31 23:59:58", XmlUtils.getDateString(root, "parsed", XmlUtils.getPlainDateFormatString()));
        assertNull(XmlUtils.getDate(root, "missing"));

        // Each date gets its own element with its own format, and reading without a format returns
        // the text as it was stored.
        XmlUtils.setDate(root, date, "yyyy", "first");
        XmlUtils.setDate(root, date, "MM/dd", "second");
        assertEquals("03/04", XmlUtils.getDateString(root, "second"));
    }

    @Test
    public void walksChildrenListsAndDescendants() throws Exception {
        Element root = newRoot();
        Element items = XmlUtils.createElementIfMissing(root, "items");
        assertSame(items, XmlUtils.createElementIfMissing(root, "items"));
        // Each color element holds red, green and blue children, which the later getInt on blue
        // reads.
        XmlUtils.createColorElement(items, "item", Color.RED);
        XmlUtils.createColorElement(items, "item", Color.BLUE);
        XmlUtils.createElementIfMissing(items, "other");

        // Given the parent name, getList looks inside items and leaves out other children such as
        // other.
        assertEquals(2, XmlUtils.getList(root, "items", "item").size());
        assertEquals(2, XmlUtils.getList(items, "item").size());
        assertEquals(Color.RED, XmlUtils.getColor(items, "item"));
        // getChild reaches below root and picks items by index: index 1 is the blue item, and
        // index 2 is past the end, so it gives null.
        assertEquals(255, XmlUtils.getInt(XmlUtils.getChild(root, "item", 1), "blue"));
        assertNull(XmlUtils.getChild(root, "item", 2));
        assertTrue(XmlUtils.isLastElement(XmlUtils.getFirstChild(items, "other")));
        List<Element> descendants = XmlUtils.getAllDescendents(root, "ignored");
        // Ten descendants are items, the two item elements, their six color children and other (1
        // + 2 + 6 + 1); the name argument filters nothing, and items comes first.
        assertEquals(10, descendants.size());
        assertEquals("items", descendants.get(0).getNodeName());

        // rename returns the element under its new name, and a lookup by that name finds it.
        Element renamed = XmlUtils.rename(XmlUtils.getFirstChild(items, "other"), "last");
        assertEquals("last", renamed.getNodeName());
        assertEquals(renamed, XmlUtils.getFirstChild(items, "last"));
        renamed.setTextContent(" line\none ");
        // The single-line text drops the newline and the surrounding spaces, which gives lineone.
        assertEquals("lineone", XmlUtils.getSingleLineText(items, "last"));
    }

    @Test
    public void schemaValidatorListsOnlyTheSchemasErrors() throws Exception {
        String schema = write("schema.xsd", SCHEMA, "UTF-8").getPath();
        File valid = write("valid.xml", "<root><n>5</n></root>", "UTF-8");
        File invalid = write("invalid.xml", "<root><n>five</n></root>", "UTF-8");
        XmlValidatorInterface validator = new SchemaValidator();
        // An empty list means the file meets the schema.
        assertEquals(Arrays.asList(), validator.validate(valid.getPath(), schema));
        List<String> errors = validator.validate(invalid.getPath(), schema);
        assertFalse(errors.isEmpty());
        for (String error : errors) {
            // Every error for the invalid file names the bad value, so no errors from elsewhere
            // are mixed in.
            assertTrue(error, error.contains("five"));
        }
        // A missing file comes back as an error entry, not as an exception.
        assertTrue(validator.validate("/no/such.xml", schema).get(0).startsWith("File not found"));

        Element validRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(valid).getDocumentElement();
        Element invalidRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(invalid).getDocumentElement();
        assertEquals(Arrays.asList(), validator.validate(validRoot, schema));
        assertFalse(validator.validate(invalidRoot, schema).isEmpty());
        // A missing schema also gives a non-empty error list when an element is validated.
        assertFalse(validator.validate(validRoot, "/no/such.xsd").isEmpty());
    }

    @Test
    public void basicScannerKeepsTheRootOfTheVisitedDocument() throws Exception {
        Element root = newRoot();
        DocumentScanner scanner = new BasicScanner();
        scanner.visitDocument(root.getOwnerDocument());
        // The scanner keeps the visited document's root as the same object.
        assertSame(root, ((BasicScanner) scanner).getRoot());
    }
}
