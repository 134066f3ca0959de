// Stand-in for the load-testing tool's helper library: writes the result XML
// <result state="OK|ERROR"><message>..</message><content>..</content></result>.
package com.quavatro.action.result;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.StringWriter;

public final class XMLResultWriter {
    private XMLResultWriter() {
    }

    public static Document generateDocument(ResultFactory.State state, String message) throws ParserConfigurationException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // element names are not checked: a caller's element keeps the name it is given
        doc.setStrictErrorChecking(false);
        Element root = doc.createElement("result");
        root.setAttribute("state", state.name());
        Element text = doc.createElement("message");
        text.setTextContent(message);
        root.appendChild(text);
        root.appendChild(doc.createElement("content"));
        doc.appendChild(root);
        return doc;
    }

    public static void addContentElement(Document doc, Element element) {
        doc.getDocumentElement().getLastChild().appendChild(element);
    }

    public static String transformDocumentToString(Document doc) throws TransformerException {
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }
}
