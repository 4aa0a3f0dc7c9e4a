/*
 * Iterates records across every page of a Shopify listing. It starts with the first collection's
 * data. When that data runs out and the collection reports more pages, it fetches the next page
 * through ZRShopifyUtil.getDataCollection, passing the collection's next URL, token, module info,
 * parent and request. Iteration then continues on the new page. A failed page fetch becomes a
 * connection-failed ZDBException.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.TargetURL;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRShopifyPagingIterator<T extends ZRShopifyUtil.ZRShopifyData> implements Iterator<ZRShopifyUtil.ZRShopifyData>, ZRShopifyConstants, ConnectorErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRShopifyPagingIterator.class.getName());

	/**
	 * Last URL requested; it is only read for building the next request and for the error log.
	 */
	private TargetURL url;
	private final String module;
	private Iterator<ZRShopifyUtil.ZRShopifyData> currentDataIterator;
	private ZRShopifyCollection<ZRShopifyUtil.ZRShopifyData> currentCollection;
	
	ZRShopifyPagingIterator(ZRShopifyCollection<ZRShopifyUtil.ZRShopifyData> shopifyCollection)
	{
		this.url = shopifyCollection.getNextURL();
		this.module = shopifyCollection.getModule();
		this.currentCollection = shopifyCollection;
		this.currentDataIterator = shopifyCollection.getData().iterator();
	}

	@Override
	public boolean hasNext()
	{
		// True when more pages are reported even if the next page turns out empty, so next() may
		// still return null.
		return currentDataIterator.hasNext() || this.currentCollection.getHasMore();
	}

	@Override
	public ZRShopifyUtil.ZRShopifyData next()
	{

		// At most one page is fetched per call; if that page is empty, next() returns null even
		// when getHasMore is still true.
		if ((!(currentDataIterator.hasNext()) && currentCollection.getHasMore()))
		{
			try
			{
				// The URL is updated before list() because list reads this.url, not a parameter.
				this.url = this.currentCollection.getNextURL();
				// fetch the next page into a fresh collection
				this.currentCollection = list(this.currentCollection.getJsonObjName(), this.currentCollection.getAccessToken(), this.currentCollection.getModInfo(),this.currentCollection.isDelete(),this.currentCollection.getParent());
				this.currentDataIterator = this.currentCollection.getData().iterator();
			}
			catch (Exception e)
			{
				LOGGER.log(Level.INFO, "Shopify ::: ERROR while getting next record using ZRShopifyPagingIterator >>>>>  : Module : {0}, URL : {1}", new Object[] { module,this.url.getURLForLogging() });

				// Every fetch failure is reported under the same error code, with the localized
				// Shopify service name as its argument.
				throw new ZDBException(CONN_CONNECTION_FAILED,new Object[]{  I18NAPI.g(this.currentCollection.getZDBRequest(), "zrpt.connector.js.shopify")},null);
			}
		}
		
		if(currentDataIterator.hasNext())
		{
			ZRShopifyUtil.ZRShopifyData next = currentDataIterator.next();
			return next;
		}
		// Callers must treat null as "no record" rather than relying on NoSuchElementException.
		return null;
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
	
	private ZRShopifyCollection<ZRShopifyUtil.ZRShopifyData> list(String jsonObjName, String accessToken,HashMap<String,ZRShopifyModuleInfo> modInfo,boolean isDelete, ZRShopifyUtil.ZRShopifyData parent) throws Exception
	{
		return ZRShopifyUtil.getDataCollection(jsonObjName,this.module,this.url,accessToken,modInfo,parent,this.currentCollection.getZDBRequest());
	}
	
	/**
	 * Reports only whether the current page has unread records; it ignores getHasMore.
	 */
	public boolean currentCollectionHasMore()
	{
		return currentDataIterator.hasNext();
	}
}
