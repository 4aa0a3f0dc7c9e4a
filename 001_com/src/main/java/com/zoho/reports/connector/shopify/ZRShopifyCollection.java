/*
 * Holds one batch of Shopify records together with paging state (next URL, has-more flag, counts)
 * and the context needed to fetch more: access token, module info, parent record and request.
 * Iteration wraps the collection in a ZRShopifyPagingIterator, so a for-each loop goes through
 * that iterator rather than straight over the data list.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.TargetURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;

/**
 * ZRShopifyData here is the class's own type parameter, not a concrete type, so the element type
 * is whatever callers declare.
 */
public class ZRShopifyCollection <ZRShopifyData> extends Observable implements Iterable<ZRShopifyData>
{
	ArrayList<ZRShopifyData> data = new ArrayList<ZRShopifyData>();
    Integer totalCount;
    /**
     * Defaults to false, so a collection that is never told otherwise reports a single batch.
     */
    Boolean hasMore = false;
    TargetURL url;
    Integer count;
    String jsonObjName;
    String module;
    private String accessToken;
    private HashMap<String, ZRShopifyModuleInfo> modInfo;
    private boolean isDelete=false;
    ZRShopifyData parent = null;
    ZDBRequest req=null;

    /**
     * Returns the live list, so a caller's changes to it show up in this collection.
     */
    public ArrayList<ZRShopifyData> getData()
    {
        return this.data;
    }

    public void setData(final ArrayList<ZRShopifyData> data)
    {
        this.data = data;
    }

    public Integer getTotalCount()
    {
        return this.totalCount;
    }

    public void setTotalCount(final Integer totalCount)
    {
        this.totalCount = totalCount;
    }

    public Boolean getHasMore()
    {
        return this.hasMore;
    }

    public void setHasMore(final Boolean hasMore)
    {
        this.hasMore = hasMore;
    }

    public TargetURL getNextURL()
    {
        return this.url;
    }

    public void setNextURL(final TargetURL url)
    {
        this.url = url;
    }
    
    public Integer getCount()
    {
        return this.count;
    }
    
    public void setCount(final Integer count)
    {
        this.count = count;
    }
    
    public String getJsonObjName() {
		return jsonObjName;
	}

	public void setJsonObjName(String jsonObjName) {
		this.jsonObjName = jsonObjName;
	}
	
	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	/**
	 * setAPIKey and setAccessToken write the same field, so whichever is called last wins.
	 */
	public void setAPIKey(String apiKey)
	{
		this.accessToken = apiKey;
	}
	
	public String getAccessToken()
	{
		return this.accessToken;
	}

	/**
	 * Only the records are merged, appended after the current ones; paging fields, counts and
	 * token keep this collection's values.
	 */
	public void append(ZRShopifyCollection<ZRShopifyData> zrSHopifyCollection)
	{
		 this.data.addAll(zrSHopifyCollection.getData());
	}

	public void setModInfo(HashMap<String, ZRShopifyModuleInfo> modInfo)
	{
		this.modInfo = modInfo;
	}
	
	public HashMap<String, ZRShopifyModuleInfo> getModInfo()
	{
		return this.modInfo;
	}
	
	public void setDelete(boolean isDelete)
	{
		this.isDelete = isDelete;
	}
	
	public boolean isDelete()
	{
		return this.isDelete;
	}
	
	public ZRShopifyData getParent()
	{
		return this.parent;
	}
	
	public void setParent(ZRShopifyData parent)
	{
		this.parent = parent;
	}

	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public Iterator<ZRShopifyData> iterator()
	{
		// The cast is unchecked because the element type is a parameter; the annotation silences
		// that warning.
		return (Iterator<ZRShopifyData>) (Iterator<?>) new ZRShopifyPagingIterator<ZRShopifyUtil.ZRShopifyData>((ZRShopifyCollection<ZRShopifyUtil.ZRShopifyData>) this);
	}
	
	public void setZDBRequest(ZDBRequest req)
	{
		this.req = req;
	}
	
	public ZDBRequest getZDBRequest()
	{
		return this.req;
	}

}
