/*
 * Turns one audit-URL XML element into an immutable rule that audit and access logging can query.
 * The constructor reads flags from attributes, with a fallback to the parent element, and reads
 * log type, action, category and remarks from the text of the first matching child element. It
 * also collects four parameter groups into insertion-ordered maps, keyed by parameter text, that
 * hold the selected attributes. All fields are final and are set only in the constructor. Getters
 * expose these values, and getKey combines path and operation value into the rule's lookup key.
 */
package com.zoho.reports.auditlog;

import com.adventnet.iam.security.SecurityUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZRAuditRule
{
	private final boolean isAccessLog;
	
	private final boolean isAuditLog;
	
	private final boolean isOperationSpecific;
	
	private final boolean isClientAPIReq;
	
	private final boolean isRestClientAPIReq;
	
	private final String auditLogAction;
	
	private final String auditLogCategory;
	
	private final String auditLogRemarks;
	
	private final LinkedHashMap<String,HashMap<String, String>> auditAdditionalParamAndAttrib;
  
	private final LinkedHashMap<String,HashMap<String, String>> auditResourceParamAndAttrib;
	
	private final LinkedHashMap<String,HashMap<String, String>> auditMoreDetailParamAndAttrib;
	
	private final LinkedHashMap<String,HashMap<String, String>> auditMetaDataParamAndAttrib;
  
	private final String operationValue;
	
	private final String path;
	
	private final String methodType;
	
	/**
	 * The order of assignments matters: isOperationSpecific must be set before operationValue, and
	 * isRestClientAPIReq before methodType, because those later fields are read only when the flag
	 * is true.
	 */
	ZRAuditRule(Element el)
	{	
		this.path=getAuditUrlAttribute(el,"path");
		
		this.isOperationSpecific="true".equalsIgnoreCase(getAuditUrlAttribute(el,"operation-specific"))?true:false;
		
		this.isClientAPIReq="true".equalsIgnoreCase(getAuditUrlAttribute(el,"client-api"))?true:false;
		
		this.isRestClientAPIReq=("true".equalsIgnoreCase(getAuditUrlAttribute(el,"rest-api")))?true:false;
		
		// LogType holds a single value, so at most one of isAccessLog and isAuditLog is true; both
		// are false when the element is missing or holds any other text.
		this.isAccessLog=("access-log".equals(getAuditUrlElement(el, "LogType", false, false,path)))?true:false;
		
		this.isAuditLog=("audit-log".equals(getAuditUrlElement(el, "LogType", false, false,path)))?true:false;
		
		this.operationValue= this.isOperationSpecific ? getAuditUrlAttribute(el, "operation-value") : null;
		
		this.auditLogAction=(String)getAuditUrlElement(el, "Action", false, true,path);
		
		this.auditLogCategory=(String)getAuditUrlElement(el, "Category", false, true,path);
		
		this.auditLogRemarks=(String)getAuditUrlElement(el, "Remarks", false, true,path);
		
		this.auditAdditionalParamAndAttrib=setAuditParamAndType(el,"AdditionalParams","AdditionalParam", new String[]{"type",  "remark"});
		
		this.auditResourceParamAndAttrib=setAuditParamAndType(el,"ResourceParams","ResourceParam", new String[]{"type"});
		
		this.auditMoreDetailParamAndAttrib= setAuditParamAndType(el,"MoreDetailsParams","MoreDetailsParam", new String[]{"getValueFrmParam", "name"});
		
		this.auditMetaDataParamAndAttrib= setAuditParamAndType(el,"MetaDataParams","MetaDataParam", new String[]{"name"});
		
		this.methodType=this.isRestClientAPIReq ? getAuditUrlAttribute(el, "method") : null;
	}
	
	/**
	 * DOM getAttribute returns an empty string for a missing attribute. When SecurityUtil.isValid
	 * rejects the value and the element is not named "auditurl", the parent's attribute is used
	 * instead, or null if that also fails. An "auditurl" element gets its own value back
	 * unchanged. The element must have an Element parent unless it is named "auditurl", since a
	 * Document parent would fail the cast.
	 */
	public String getAuditUrlAttribute(Element element,String attributeName)
 	{
 		String attributeValue = element.getAttribute(attributeName);
 		
 		if(!(SecurityUtil.isValid(attributeValue)) && !("auditurl".equals(element.getNodeName())))
		{
			Element parent = (Element) element.getParentNode();
			
			attributeValue = parent.getAttribute(attributeName);
		
			return SecurityUtil.isValid(attributeValue) ? attributeValue : null;
		}
 		
 		return attributeValue;
 	}
	/**
	 * Uses the first matching descendant at any depth, in document order; returns null when there
	 * is none.
	 */
	public String getAuditUrlElementAttribute(Element el,String elementName,String attributeName)
 	{
 		String attVal = null;
 		if(el.getElementsByTagName(elementName).item(0)==null)
 		{
			 return null;
		 }
		Node node = el.getElementsByTagName(elementName).item(0);
		if (node.getNodeType() == Node.ELEMENT_NODE)
		{
			Element el1 = (Element) node;
			attVal = el1.getAttribute(attributeName);
		}
		return attVal;
 	}
	
	/**
	 * Takes the first parentElName descendant and collects every elementName under it. Each entry
	 * maps the untrimmed text content to the requested attributes, and a missing attribute becomes
	 * an empty string. For example, <ResourceParams><ResourceParam
	 * type="id">viewId</ResourceParam></ResourceParams> yields {"viewId" -> {type: "id"}}. A
	 * duplicate text replaces the earlier attributes but keeps its first position. The result is
	 * empty, never null, when the group is absent.
	 */
	public LinkedHashMap<String,HashMap<String, String>> setAuditParamAndType(Element el,String parentElName,String elementName,String[] attributeName)
 	{
 		LinkedHashMap<String,HashMap<String, String>> additionalParams = new LinkedHashMap<String,HashMap<String, String>>();
 		
 		if(el.getElementsByTagName(parentElName).item(0) == null)
		{
			return additionalParams;
	    }
		
		Node node = el.getElementsByTagName(parentElName).item(0);
 		
 		if (node.getNodeType() == Node.ELEMENT_NODE)
 		{
 			Element el1 = (Element) node;

 			NodeList nodeList = el1.getElementsByTagName(elementName);
 			
 			for (int count = 0; count < nodeList.getLength(); count++)
 			{
 				Node node1 = nodeList.item(count);
 				
 				if (node1.getNodeType() == Node.ELEMENT_NODE)
 				{
 					Element additionalParam = (Element) node1;
 					
 					String additionalParamValue = additionalParam.getTextContent();
 					
 					HashMap<String, String> additionalAttribute = new HashMap<String, String>();
 					
 					for (int i=0;i<attributeName.length;i++)
 					{
 						String attributeValue = additionalParam.getAttribute(attributeName[i]);
 						additionalAttribute.put(attributeName[i], attributeValue);
 					}
 					
 					additionalParams.put(additionalParamValue, additionalAttribute);
 				}
 			}
 		}
 		return additionalParams;
 	}
	/**
	 * Returns null when the element is missing or its text is blank after trimming. With split,
	 * "a, b" becomes ["a","b"] and "a,,b" throws. String.split drops trailing empty pieces, so
	 * "a,b," passes as ["a","b"], while "a, ," throws because " " trims to nothing. intern returns
	 * the canonical pooled instance of each string.
	 */
	public Object getAuditUrlElement(Element el, String elementName, boolean split, boolean intern,String errInfo)
	{
	    if(el.getElementsByTagName(elementName).item(0)==null)
	{
		return null;
	}
	// getTextContent joins the text of all descendants, not only direct text.
	String elValue = el.getElementsByTagName(elementName).item(0).getTextContent();
		if(elValue != null)
		{
			elValue = elValue.trim();
			
			if(elValue.length() == 0)
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		if(!split)
		{
			return intern ? elValue.intern() : elValue;
		}
		else
		{
			String vals[] = elValue.split(",");
			
			for(int i=0; i<vals.length; i++)
			{
				vals[i] = vals[i].trim();
				
				if(vals[i].length() == 0)
				{
					throw new RuntimeException(elValue+" has an empty array value in "+errInfo);
				}
				
				if(intern)
				{
					vals[i] = vals[i].intern();
				}
			}
			
			return vals;
		}
	}

	public boolean isAuditLog() {
		return isAuditLog;
	}

	public String getAuditLogAction() {
		return auditLogAction;
	}

	public String getAuditLogCategory() {
		return auditLogCategory;
	}

	public String getAuditLogRemarks() {
		return auditLogRemarks;
	}

	public boolean isAccessLog(){
		return isAccessLog;
	}

	public boolean isOperationSpecific() {
		return isOperationSpecific;
	}

	public String getOperationValue() {
		return operationValue;
	}

	/**
	 * Returns null instead of an empty array when no params were declared, so callers must check
	 * for null; keys keep document order.
	 */
	public String[] getAuditAdditionalParam() {
		if(auditAdditionalParamAndAttrib!=null && auditAdditionalParamAndAttrib.size()>0)
		{
			return this.auditAdditionalParamAndAttrib.keySet().toArray(new String[0]);
		}
		return null;
	}
	
	public HashMap<String,String> getAuditAdditionalAttribute(String key) {
		if(auditAdditionalParamAndAttrib!=null && auditAdditionalParamAndAttrib.size()>0)
		{
			return auditAdditionalParamAndAttrib.get(key);
		}
		return null;
	}

	public String[] getAuditLogResourceParam()
	{
		if(auditResourceParamAndAttrib!=null && auditResourceParamAndAttrib.size()>0)
		{
			return this.auditResourceParamAndAttrib.keySet().toArray(new String[0]);
		}
		return null;
	}
	
	public HashMap<String,String> getAuditLogResourceAttribute(String key) {
		if(auditResourceParamAndAttrib!=null && auditResourceParamAndAttrib.size()>0)
		{
			return auditResourceParamAndAttrib.get(key);
		}
		return null;
	}
	
	public String[] getAuditMoreDetailsParam()
	{
		if(auditMoreDetailParamAndAttrib!=null && auditMoreDetailParamAndAttrib.size()>0)
		{
			return this.auditMoreDetailParamAndAttrib.keySet().toArray(new String[0]);
		}
		return null;
	}
	
	public HashMap<String,String> getAuditMoreDetailsAttribute(String key) {
		if(auditMoreDetailParamAndAttrib!=null && auditMoreDetailParamAndAttrib.size()>0)
		{
			return auditMoreDetailParamAndAttrib.get(key);
		}
		return null;
	}

	public String[] getAuditMetaDataParam()
	{
		if(auditMetaDataParamAndAttrib!=null && auditMetaDataParamAndAttrib.size()>0)
		{
			return this.auditMetaDataParamAndAttrib.keySet().toArray(new String[0]);
		}
		return null;
	}

	public HashMap<String,String> getAuditMetaDatasAttribute(String key) {
		if(auditMetaDataParamAndAttrib!=null && auditMetaDataParamAndAttrib.size()>0)
		{
			return auditMetaDataParamAndAttrib.get(key);
		}
		return null;
	}

	/**
	 * param must be a key from getAuditMoreDetailsParam, or valuesMap is null and get throws
	 * NullPointerException. A missing name attribute reads as an empty string, so it falls back to
	 * param; for example, "viewId" with name="View ID" returns "View ID".
	 */
	public String getAuditLogParamForMoreDetails(String param)
	{
		HashMap<String,String> valuesMap = auditMoreDetailParamAndAttrib.get(param);
		
		Object nameVal = valuesMap.get("name");
		
		if(nameVal != null && !"".equals(nameVal))
		{
			return (String) valuesMap.get("name");
		}
		else
		{
			return param;
		}
	}

	/**
	 * Same fallback as the more-details lookup, with the same requirement that param is a
	 * MetaDataParam key.
	 */
	public String getAuditLogParamForMetaDetails(String param)
	{
		HashMap<String,String> valuesMap = auditMetaDataParamAndAttrib.get(param);
		
		Object nameVal = valuesMap.get("name");
		
		if(nameVal != null && !"".equals(nameVal))
		{
			return (String) valuesMap.get("name");
		}
		else
		{
			return param;
		}
	}

	public String getPath() 
	{ 
		return this.path; 
	}

	/**
	 * Client and REST API rules use the operation value alone, which is null unless the rule is
	 * operation-specific. Otherwise path "reports" with operation "export" gives "reports_export",
	 * and a rule that is not operation-specific uses just the path.
	 */
	public String getKey()
	{
		if(this.isClientAPIReq || this.isRestClientAPIReq)
		{
			return getOperationValue();
		}		
		return isOperationSpecific() ? (getPath()+"_"+getOperationValue()) : getPath();
	}

	public boolean isRestClientAPIReq() 
	{ 
		return isRestClientAPIReq; 
	}

	/**
	 * Null unless the rule is marked rest-api.
	 */
	public String getMethodType() 
	{ 
		return methodType; 
	}
}
