package com.zoho.reports.global_notification;

import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.Set;

import org.json.JSONObject;

public abstract class ZRAbstractNotification implements Comparable<ZRAbstractNotification>
{
	long time;
	boolean isRead;
	/**
	 * Subclass constructors fill this object. getMetaData returns this same instance, so changes
	 * made through it show up in later saves and pushes.
	 */
	protected JSONObject metaData = new JSONObject();
	int notificationType;
	
	public ZRAbstractNotification(long time,boolean isRead,int notificationType)
	{
		this.time = time;
		this.isRead = isRead;
		this.notificationType = notificationType;
	}
	
	public long getTime()
	{
		return time;
	}
	
	public JSONObject getMetaData()
	{
		return metaData;
	}
	
	/**
	 * Pushes the notification to the recipients. A notification type implements this form or the
	 * one that also takes the request; each form hands on to the other.
	 */
	public void push(Set<Long> recipients,String domainName)throws Exception
	{
		push(null, recipients, domainName);
	}

	public void push(ZDBRequest req, Set<Long> recipients, String domainName) throws Exception
	{
		push(recipients, domainName);
	}
	
	// Newest notifications sort first
	public int compareTo(ZRAbstractNotification notification)
	{
	  return -Long.compare(time, notification.time);
	}
}
