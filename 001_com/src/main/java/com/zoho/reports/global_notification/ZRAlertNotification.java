/*
 * Builds an alert notification (type 6) about a view, stores one row per recipient and pushes it
 * to their web clients. The constructor fills the shared metaData object with sender details, the
 * alert text and, where lookups succeed, the view title, view type and org name. push and save
 * then read everything they need from that object. push calls save before the web push, so clients
 * hear only after the rows are written in their own transaction.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;

public class ZRAlertNotification extends ZRAbstractNotification
{
	public ZRAlertNotification(long alertid,String subject, String message,long time,boolean isRead,long fromZuId, long objId, long dbId, ZDBRequest req)throws Exception
	{
		// Type 6 goes to the base class and is repeated in metaData as "type" so that web clients
		// receive it.
		super(time,isRead,6);
		
		metaData.put("fromZuId", fromZuId);
		metaData.put("fromDisplayName", ZDBZIDUtil.getIamUser(fromZuId).getDisplayName());
		metaData.put("fromEmail", ZDBZIDUtil.getEmailIdFromZUID(fromZuId));
		metaData.put("alertId", alertid + "");
		metaData.put("subject", subject);
		// The message is HTML-unescaped before it is stored and pushed, so "&lt;b&gt;" becomes
		// "<b>".
		metaData.put("message", StringEscapeUtils.unescapeHtml4(message));
		metaData.put("objId", Long.toString(objId));
		metaData.put("dbId", Long.toString(dbId));
		metaData.put("type", 6);
		metaData.put("isRead", isRead);
		metaData.put("time", time);
		metaData.put("hasContactImage", ZDBSecurityAPI.hasContactImage(fromZuId));
		
		try
        {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            Long dbOwnerZuid = ZDBZIDUtil.getZUIDFromDBId(dbId, req);
            metaData.put("viewTitle", vc.getDisplayName());
            metaData.put("viewType", vc.getViewType());
            metaData.put("orgName", ZDBServiceOrgAPI.getServiceOrgName(ZDBServiceOrgAPI.getIfZsoIdExist(dbOwnerZuid)));
        }
        catch(Exception e)
        {
        	// Reached if the view, owner or org lookup throws. Any title already set is replaced
        	// by an empty string, and orgName may stay unset.
        	metaData.put("viewTitle", "");
            metaData.put("viewType", "");
        }
		
	}
	
	public void push(Set<Long> recipients,String domainName)throws Exception
	{
		// An empty recipient set writes no rows and notifies no one.
		if(recipients.isEmpty())
		{
			return;
		}
		save(recipients);
		ZRWMSUtil.notifyWebClients(recipients, "newGlobalNotification", metaData, domainName);
	}
	
	public void save(Set<Long> recipients)throws Exception
	{
		Object[][] rows = new Object[recipients.size()][9];
		int itr=0;
		for(long toZuId : recipients)
		{
			rows[itr][0] = time;
			rows[itr][1] = toZuId;
			rows[itr][2] = metaData.get("alertId");
			rows[itr][3] = metaData.get("subject");
			rows[itr][4] = metaData.get("message");
			// This column is always written as false, whatever isRead value the constructor was
			// given.
			rows[itr][5] = Boolean.FALSE;	
			rows[itr][6] = metaData.get("fromZuId");
			rows[itr][7] = metaData.get("objId");
			rows[itr][8] = metaData.get("dbId");
			itr++;
		}
		
		// The insert for all rows runs in a new transaction, separate from the caller's.
		ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
            SQLQueryAPI.executeUpdate("ZRSaveAlertNotification", new Object[][]{{"ROWS",rows}}, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID),true);
            return true;
        },null);

	}
}
