// Stand-in for the persistence platform's XML loader (not served by any registry): reads a data XML file, one element per row named after its table with the column values as attributes, into a DataObject.
package com.adventnet.persistence.xml;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Xml2DoConverter
{
	public static DataObject transform(InputSource source) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
		DataObject dobj = new WritableDataObject();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = (Element) nodes.item(i);
			Row row = new Row(el.getTagName());
			NamedNodeMap attrs = el.getAttributes();
			for (int a = 0; a < attrs.getLength(); a++) {
				row.set(attrs.item(a).getNodeName(), attrs.item(a).getNodeValue());
			}
			dobj.addRow(row);
		}
		return dobj;
	}
}
