package xmlutils;

import java.util.List;

import org.w3c.dom.Element;

/** Validates XML against an XML schema; each call returns the problems found, empty when valid.
 */
public interface XmlValidatorInterface {

    List<String> validate(String xmlFile, String schemaFile);

    List<String> validate(Element element, String schemaFile);
}
