package xmlutils;

import file.FileUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import message.Messages;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlLoad {

    public XmlLoad(){}


    /** Return the root document element for the given <code>fileName</code>.
        If any error, then a message dialog will be filled and null will be returned. */
    public Element getRoot(String fileName){
        // A missing file yields an empty encoding, but the overload reports the missing file
        // before that encoding is ever used.
        return getRoot(fileName, getFileType(fileName));
    }

    /** Return the root document element for the given <code>fileName</code>.
        Use the given file type encoding.
        If any error, then a message dialog will be filled and null will be returned. */
    public Element getRoot(String fileName, String fileType){
        Element rootElement = null;
        // Existence is checked first so a missing file gets its own message instead of a parse
        // failure.
        if(FileUtils.exists(fileName)){
          Document document = getDocument(fileName, fileType);
          if(document==null) {
              // Shown even when getDocument has already shown a more specific dialog.
              Messages.showError("Could not read in '" + fileName + "'");
          }
          else {
              rootElement = document.getDocumentElement();
          }
        }
        else{
          Messages.showError("No file", "Cannot find file '" + fileName + "'");
        }
        return rootElement;
    }

    /** Return the Dom Document for the given <code>fileName</code>, using <code>fileType</code> as the encoding.
        If any problem, an error is reported and null is returned. */
    public Document getDocument(String fileName, String fileType){
        Document document = null;
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try{
            // Do not resolve external entities
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Entity references stay as reference nodes instead of being replaced by their text.
            builderFactory.setExpandEntityReferences(false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            try{
                // fileType is used as a charset name; an unknown name throws
                // UnsupportedEncodingException and leaves document null.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), fileType));
                InputSource input = new InputSource(reader);
                try{
                  document = builder.parse(input);
                }
                catch(IOException ex){
                  Messages.showError("IO exception while parsing file ", ex.toString());
                }
                catch(SAXException ex){
                  Messages.showError("SAX exception while parsing file ", ex.toString());
                }
                catch(IllegalArgumentException ex){
                  Messages.showError("Problem parsing file ", ex.toString());
                }
            }
            catch(FileNotFoundException ex){
              ex.printStackTrace();
            }
            catch(UnsupportedEncodingException ex){
              ex.printStackTrace();
            }
        }
        catch(ParserConfigurationException ex){
          Messages.showError("Problem parsing file", ex.toString());
        }
        return document;
    }

    /** Return either the Microsoft windows file encoding (UTF-16) or the ISO encoding (ISO-8859-1),
        or an empty string if the file does not exist.
        Process is to read in the first two bytes from the file.
        If there are any problems then the ISO encoding is returned. */
    private String getFileType(String fileName){
        // Used when there is no UTF-16 byte order mark, or when reading the mark fails.
        String type = "ISO-8859-1";
        if (FileUtils.exists(fileName)){
            BufferedReader rdr = null;
            try{
              // ISO-8859-1 maps each byte to the char of the same value
              rdr = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "ISO-8859-1"));
              // read returns -1 at end of file, so a file shorter than two bytes keeps the ISO
              // encoding.
              int header1 = rdr.read();
              int header2 = rdr.read();
              // 255,254 is the little-endian byte order mark and 254,255 the big-endian one;
              // Java's "UTF-16" decoder reads the mark, so one name covers both orders.
              if ( (header1 == 255 && header2 == 254) ||
                   (header1 == 254 && header2 == 255)
              ) type = "UTF-16";
            }
            catch(IOException e){
              Messages.showError("Problem reading from file \n" + fileName + "\n" +  " " + e);
            }
            finally{
              // Closing in finally releases the file even when a read fails; a close failure only
              // shows a dialog.
              if ( rdr != null ) try { rdr.close(); } catch (IOException ex) { Messages.showError("Cannot close file \n" + fileName + "\n" +  " " + ex);}
            }
        }
        else type = "";
        // ISO-8859-1, UTF-16, or an empty string for a missing file.
        return type;
    }
}
