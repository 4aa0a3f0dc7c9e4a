/*
 * Loads module and field definitions from an XML defaults file such as IntegDefaults.xml:
 * <Service name="..."> elements hold <Module name="<module id>" ...> elements with <Field
 * name="<field id>" .../> children, and <CombinedView name="..."> elements. setService chooses the
 * service whose definitions the getters return; modules and fields keep the file's order.
 */
package com.zoho.reports.connector;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class XMLDefaultLoader
{
	/**
	 * Parsed once in the constructor; every getter reads elements from it and none changes it.
	 */
	private Document doc;
	/**
	 * Null until setService finds a Service with the given name; every getter starts its search
	 * here, so setService has to run first.
	 */
	private Element serviceElement;

	public XMLDefaultLoader(String xmlFile) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With this feature the parser rejects any file that has a DOCTYPE declaration, so such a
		// file fails in the constructor.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		this.doc = factory.newDocumentBuilder().parse(new File(xmlFile));
	}

	/**
	 * Each Service element is compared in file order without stopping at a match, so with two of
	 * the same name the last one is chosen; when none matches, the earlier selection stays.
	 * Returns this so a getter can be chained.
	 */
	public XMLDefaultLoader setService(String service)
	{
		NodeList services = doc.getElementsByTagName("Service");
		for(int i = 0; i < services.getLength(); i++)
		{
			Element element = (Element) services.item(i);
			if(service.equals(element.getAttribute("name")))
			{
				serviceElement = element;
			}
		}
		return this;
	}

	/**
	 * getElementsByTagName matches descendants at any depth in document order, so elements of the
	 * tag nested deeper than one level are listed too.
	 */
	private ArrayList<Element> getChildren(Element parent, String tag)
	{
		ArrayList<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagName(tag);
		for(int i = 0; i < nodes.getLength(); i++)
		{
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	public ArrayList<String> getModules()
	{
		return new ArrayList<String>(getModIdVsTableDetails().keySet());
	}

	public LinkedHashMap<String, Element> getModIdVsTableDetails()
	{
		LinkedHashMap<String, Element> modules = new LinkedHashMap<String, Element>();
		for(Element module : getChildren(serviceElement, "Module"))
		{
			// A repeated module name replaces the earlier element but keeps its first position, as
			// LinkedHashMap does on a re-put.
			modules.put(module.getAttribute("name"), module);
		}
		return modules;
	}

	public LinkedHashMap<String, LinkedHashMap<String, NamedNodeMap>> getModIdVsFieldDetsmap()
	{
		LinkedHashMap<String, LinkedHashMap<String, NamedNodeMap>> modVsFields = new LinkedHashMap<String, LinkedHashMap<String, NamedNodeMap>>();
		for(Element module : getChildren(serviceElement, "Module"))
		{
			LinkedHashMap<String, NamedNodeMap> fields = new LinkedHashMap<String, NamedNodeMap>();
			for(Element field : getChildren(module, "Field"))
			{
				fields.put(field.getAttribute("name"), field.getAttributes());
			}
			modVsFields.put(module.getAttribute("name"), fields);
		}
		return modVsFields;
	}

	/**
	 * Per module, the fields marked isMatchingCol="true".
	 */
	public LinkedHashMap<String, ArrayList<String>> getMatchColsMap()
	{
		LinkedHashMap<String, ArrayList<String>> matchCols = new LinkedHashMap<String, ArrayList<String>>();
		for(Element module : getChildren(serviceElement, "Module"))
		{
			ArrayList<String> cols = new ArrayList<String>();
			for(Element field : getChildren(module, "Field"))
			{
				// parseBoolean accepts "true" in any case; a missing attribute reads as an empty
				// string and counts as false, and a module with no such field still gets an empty
				// list.
				if(Boolean.parseBoolean(field.getAttribute(IntegDefaultsConstants.F_ISMATCHINGCOL)))
				{
					cols.add(field.getAttribute("name"));
				}
			}
			matchCols.put(module.getAttribute("name"), cols);
		}
		return matchCols;
	}

	public LinkedHashMap<String, Element> getCombinedViewDetails()
	{
		LinkedHashMap<String, Element> views = new LinkedHashMap<String, Element>();
		for(Element view : getChildren(serviceElement, "CombinedView"))
		{
			views.put(view.getAttribute("name"), view);
		}
		return views;
	}
}
