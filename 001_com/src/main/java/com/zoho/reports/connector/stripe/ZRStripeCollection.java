/*
 * One page of Stripe list records with what is needed to ask for the next pages: the list URL,
 * API key, request parameters, module, module infos, delete flag and parent record.
 * autoPagingIterable walks the records of this page and then of every further page, which Stripe
 * serves after the last id seen (starting_after) while has_more is true.
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.zoho.db.common.ZDBException;
import com.zoho.reports.connector.ConnectorErrorCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ZRStripeCollection<T extends ZRStripeUtil.ZRStripeData>
{
	ArrayList<T> data = new ArrayList<T>();
	boolean hasMore = false;
	String url;
	String apiKey;
	HashMap<String, Object> requestParams;
	String module;
	HashMap<String, ZRStripeModuleInfo> modInfo;
	boolean isDelete = false;
	ZRStripeUtil.ZRStripeData parent;

	/**
	 * The live list, so a caller's changes show up in this collection.
	 */
	public ArrayList<T> getData()
	{
		return data;
	}

	public void setData(ArrayList<T> data)
	{
		this.data = data;
	}

	public void setHasMore(boolean hasMore)
	{
		this.hasMore = hasMore;
	}

	public void setURL(String url)
	{
		this.url = url;
	}

	public void setAPIKey(String apiKey)
	{
		this.apiKey = apiKey;
	}

	public void setRequestParams(HashMap<String, Object> requestParams)
	{
		this.requestParams = requestParams;
	}

	public void setModule(String module)
	{
		this.module = module;
	}

	public void setModInfo(HashMap<String, ZRStripeModuleInfo> modInfo)
	{
		this.modInfo = modInfo;
	}

	public void setDelete(boolean isDelete)
	{
		this.isDelete = isDelete;
	}

	public ZRStripeUtil.ZRStripeData getParent()
	{
		return parent;
	}

	public void setParent(ZRStripeUtil.ZRStripeData parent)
	{
		this.parent = parent;
	}

	/**
	 * Adds the other collection's records after these; the paging state stays this one's.
	 */
	public void append(ZRStripeCollection<T> other)
	{
		this.data.addAll(other.getData());
	}

	public Iterable<T> autoPagingIterable()
	{
		return () -> new Iterator<T>()
		{
			ZRStripeCollection<T> page = ZRStripeCollection.this;
			Iterator<T> pageIter = page.getData().iterator();

			@Override
			@SuppressWarnings("unchecked")
			public boolean hasNext()
			{
				while(!pageIter.hasNext() && page.hasMore && !page.getData().isEmpty())
				{
					HashMap<String, Object> params = page.requestParams == null ? new HashMap<String, Object>() : new HashMap<String, Object>(page.requestParams);
					params.put("starting_after", page.getData().get(page.getData().size() - 1).getHashId());
					try
					{
						ZRStripeCollection<T> next = (ZRStripeCollection<T>) (ZRStripeCollection<?>) ZRStripeUtil.getDataCollection(page.module, page.url, params, page.apiKey, page.modInfo, page.isDelete, page.parent);
						next.setDelete(page.isDelete);
						page = next;
					}
					catch(RuntimeException e)
					{
						throw e;
					}
					catch(Exception e)
					{
						throw new ZDBException(ConnectorErrorCodes.CONN_CONNECTION_FAILED, new Object[]{"Stripe"}, e);
					}
					pageIter = page.getData().iterator();
				}
				return pageIter.hasNext();
			}

			@Override
			public T next()
			{
				if(!hasNext())
				{
					throw new NoSuchElementException();
				}
				return pageIter.next();
			}
		};
	}
}
