/*
 * Checks an XML file or an in-memory DOM element against a W3C XML Schema and returns the problems
 * as text lines, with an empty list meaning none were reported. Each validate call builds a fresh
 * list in the errors field, and the inner ErrorChecker appends to whatever list that field holds,
 * so one call's callbacks must finish before the next call starts.
 */
package xmlutils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SchemaValidator implements XmlValidatorInterface {
private List<String> errors = null;

    public SchemaValidator(){}

    @Override
    public List<String> validate(String xmlFile, String schemaFile) {
        // A new list is made instead of clearing the old one, so a list returned by an earlier
        // call keeps its contents.
        errors = new ArrayList<String>();
        try{
            // The schema is compiled again on each call from schemaFile, which is taken as a
            // system id such as a path or URI.
            SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            StreamSource ss = new StreamSource(schemaFile);
            Schema schema = factory.newSchema(ss);
            SAXParserFactory spfactory = SAXParserFactory.newInstance();
            // Schema validation needs namespace-aware parsing, and setSchema makes the parser
            // validate while it reads and report violations to the handler.
            spfactory.setNamespaceAware(true);
            spfactory.setSchema(schema);
            // Do not resolve external entities
            spfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = spfactory.newSAXParser();
            ErrorChecker handler = new ErrorChecker();
     
            InputStream is = new BufferedInputStream(new FileInputStream(xmlFile));
            // The handler is both content and error handler, and overriding error keeps parsing
            // going, so every validation error is collected rather than only the first.
            parser.parse(is, handler);
        }
        catch(ParserConfigurationException e){
            errors.add("Parser configuation problem with '" + xmlFile+"'" + e);
        }
        catch(SAXException e){
            errors.add("File cannot be parsed. '" + xmlFile + "'" + e);
        }
        catch(FileNotFoundException e){
            errors.add("File not found '" + xmlFile + "'" + e);
        }
        catch(IOException e){
            errors.add("IO problem with '" + xmlFile + "'" + e);
        }

        return errors;
    }
    
    @Override
    public List<String> validate(Element element, String schemaFile) {
        errors = new ArrayList<String>();
        // Set schema language
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // Obtain Schema instance
        StreamSource ss = new StreamSource(schemaFile);
        try {
            Schema schema = factory.newSchema(ss);
            SAXParserFactory spfactory = SAXParserFactory.newInstance();
            spfactory.setNamespaceAware(true);
            spfactory.setValidating(true);
            spfactory.setSchema(schema);
            Validator v = schema.newValidator();
            v.setErrorHandler(new ErrorChecker());
            // The DOM tree is validated in place and the DOMResult output is discarded, so only
            // ErrorChecker's entries and any exception message matter.
            v.validate(new DOMSource(element), new DOMResult());
        } catch (SAXException ex) {
            ex.printStackTrace();
            errors.add("Schema or element cannot be parsed. '" + schemaFile + "'" + ex);
        } catch (IOException ex) {
            ex.printStackTrace();
            errors.add("IO problem with '" + schemaFile + "'" + ex);
        }

        return errors;
    }



    /**
     * Turns each callback into one line holding the line and column plus a trailing newline;
     * warnings are added too, so a non-empty list need not mean the input is invalid.
     */
    private class ErrorChecker extends DefaultHandler{
        @Override
        public void error(SAXParseException e)
        {
            errors.add("Line:" +e.getLineNumber() + " Col:" +
                e.getColumnNumber() +
                " Parsing error: " +	e.getMessage() +"\n");
        }
        @Override
        public void warning(SAXParseException e)
        {
            errors.add("Line:" +	e.getLineNumber() +	" Col:" +
                e.getColumnNumber() +
                " Parsing problem:  " + e.getMessage() + "\n");
        }
        @Override
        public void fatalError(SAXParseException e)
        {
            errors.add("Line:" +    e.getLineNumber() + " Col:" +
                e.getColumnNumber() +
                " Fatal parsing error:  " + e.getMessage() + "\n");
        }
    }
}
