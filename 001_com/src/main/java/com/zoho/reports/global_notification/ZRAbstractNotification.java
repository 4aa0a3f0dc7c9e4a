package com.zoho.reports.global_notification;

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
	
	public abstract void push(Set<Long> recipients,String domainName)throws Exception;
	
	// Newest notifications sort first
	public int compareTo(ZRAbstractNotification notification)
	{
	  return -Long.compare(time, notification.time);
	}
}
