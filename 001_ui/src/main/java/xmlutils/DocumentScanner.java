package xmlutils;

import org.w3c.dom.Document;

/** Visits a parsed document.
 */
public interface DocumentScanner {

    void visitDocument(Document document);
}
