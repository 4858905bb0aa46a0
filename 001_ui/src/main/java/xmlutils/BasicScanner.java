/*
 * Records the root element of a visited DOM document so callers can fetch it later with getRoot;
 * it stays null until a document is visited or set.
 */
package xmlutils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Keeps the root element of the visited document.
 */
public class BasicScanner implements DocumentScanner {

    @Override
    public void visitDocument(Document document) {
        if (document == null) throw new IllegalArgumentException("Document is null");
        setRoot(document.getDocumentElement());
    }

    public Element getRoot() {
        return _root;
    }

    public void setRoot(Element root) {
        _root = root;
    }
    
    private Element _root = null;
    

}
