/*
 * Holds the working state for one Shopify module during a fetch. This includes the CSV files
 * written so far and the deletion file. It also keeps the next page URL, a count of API calls and
 * failures, the parent and sub-module links, and whether the module needs its own API call.
 * processAllFields wraps each raw ShopifyField in a ZRShopifyFieldInfo keyed by field name, so the
 * inherited field map can be used.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.TargetURL;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ZRShopifyModuleInfo extends ConnectorModuleInfo implements ZRShopifyConstants
{
	/**
	 * Files in the order they were added; getLastFile returns the most recent one.
	 */
	ArrayList<File> fileList = new ArrayList<File>();
	File delFile = null;
	String module;
	/**
	 * Only the first constructor sets this explicitly; both start at 0 because that is the int
	 * default.
	 */
	public int rowcount;
	boolean delFileHeadersWritten = false;
	
	/**
	 * Defaults to true, so a module makes its own API call unless setIsApiCallNeeded(false) is
	 * called.
	 */
	boolean apiCallNeeded = true;
	String parentModule = null;
	String jsonObjName = null;
	ArrayList<String> subModules = new ArrayList<>();
	boolean modHeadersWritten = false;
	int apiCallCount = 0;
	TargetURL nextURL = null;
	int failureCount = 0;

	public ZRShopifyModuleInfo(ZDBRequest req, long dbId, LinkedHashMap<String,JSONObject> fieldMapAll, ArrayList<String> usrSelFields, int mode, Object[] modDetArr, String module) throws Exception
	{
		super(dbId, usrSelFields, modDetArr,fieldMapAll, req);
		this.module = module;
		this.rowcount = 0;
	}

	/**
	 * This constructor passes a map of ShopifyField values, which is the shape processAllFields
	 * later casts completeModFields to.
	 */
	public ZRShopifyModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet,LinkedHashMap<String, ZRShopifyFieldInfo.ShopifyField> completeModFields, ZDBRequest req, String module) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
		this.module = module;
	}

	@Override
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, ZRShopifyFieldInfo.ShopifyField> fieldInfo = (LinkedHashMap<String, ZRShopifyFieldInfo.ShopifyField>) this.completeModFields;
		// Fields are visited in the source map's insertion order.
		for(String field: fieldInfo.keySet())
		{
			ZRShopifyFieldInfo.ShopifyField f = fieldInfo.get(field);
			ZRShopifyFieldInfo fieldDets = new ZRShopifyFieldInfo(f);
			this.completeFieldsMap.put(field, fieldDets);
		}
	}

	public void setURL(TargetURL nextURL)
	{
		this.nextURL = nextURL;
	}
	
	public TargetURL getURL()
	{
		return this.nextURL;
	}

	public void incrementApiCallCount()
	{
		this.apiCallCount++;
	}

	public int getApiCallCount()
	{
		return apiCallCount;
	}
	public Long getModWebhookID()
	{
		Object[] modInfo = this.getModInfoDets();
		// The module detail array must hold the webhook id as a Long at index 5; any other type
		// fails this cast.
		return (Long) modInfo[5];
	}

	public void setDelFile(File delFile)
	{
		this.delFile = delFile;
	}

	public void setIsApiCallNeeded(boolean apiCallNeeded)
	{
		this.apiCallNeeded = apiCallNeeded;
	}

	public void setParentModule(String parentModule)
	{
		this.parentModule = parentModule;
	}

	public void addSubModules(String str)
	{
		this.subModules.add(str);
	}

	public ArrayList<String> getSubModules()
	{
		return subModules;
	}

	public boolean isApiCallNeeded()
	{
		return apiCallNeeded;
	}

	public void setJsonObjName(String jsonObjName)
	{
		this.jsonObjName = jsonObjName;
	}

	public void addFileToList(File csvFile)
	{
		this.fileList.add(csvFile);
	}
	
	public ArrayList<File> getFilelist()
	{
		return this.fileList;
	}
	public File getLastFile()
	{
		// An empty list yields null rather than an IndexOutOfBoundsException, so callers must
		// check for null.
		if(fileList.size() == 0)
		{
			return null;
		}
		
		return fileList.get(fileList.size() - 1);
	}
	
	public File getDelFile()
	{
		return this.delFile;
	}

	public boolean hasParentModule()
	{
		return this.parentModule != null;
	}

	public String getParentModule()
	{
		return this.parentModule;
	}
}
