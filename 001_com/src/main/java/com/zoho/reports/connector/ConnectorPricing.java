/*
 * Works out, for one user's plan or add-on change, which connector data to delete and which to
 * restore, and hands batches of such changes to a scheduled task. Each process method appends
 * ConnDetsHolder entries to two lists the caller owns and passes in, so one pair of lists can
 * gather results from several objects and calls. processPaidPlanConnectors walks every service of
 * a fixed set of connector groups, while processIncomingAddons and processExistingAddons act only
 * on the services tied to addOnPlanId, choosing by plan names and quantities. storeInUserNamespace
 * serializes, compresses and encodes a list of these objects, stores it for the user and schedules
 * a monitor task keyed by the user's id.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.UserAddOnConfig;
import com.zoho.reports.connector.ConnectorUtil.ConnDetsHolder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;

public class ConnectorPricing implements Serializable
{
	private Long zuId;
	/**
	 * Transient, so it is left out of the serialized form written by storeInUserNamespace and is
	 * null after deserialization until setReq is called; every process method passes it on to the
	 * connector lookups.
	 */
	private transient ZDBRequest req;
	private Long addOnPlanId;
	private String fromPlan;
	private String toPlan;
	/**
	 * Set only by the second constructor and 0 otherwise, like existingQty; the add-on methods
	 * compare the two with each other and with 0 and 1.
	 */
	private int incomingQty;
	private int existingQty;
	private boolean isDowngrade;
	private boolean isAddon;
	private String profileId;
	private boolean processExisting;
	/**
	 * Keyed by add-on plan id and set only by the second constructor, so it is null for objects
	 * built with the first; processIncomingAddons checks it for addOnPlanId before collecting
	 * deletions.
	 */
	HashMap<Long, UserAddOnConfig> addOnPlanIdMap;
	/**
	 * Connector groups whose services processPaidPlanConnectors visits, built anew for each
	 * instance; a group left out here is never touched on plan upgrades or downgrades, and as the
	 * list is not transient it is serialized with the object.
	 */
	ArrayList<String> paidPlanConnectors = new ArrayList<String>() {{
		add(ConnectorService.CRM.getGroup());
		add(ConnectorService.SF.getGroup());
		add(ConnectorService.MSCRM.getGroup());
		add(ConnectorService.ZCAMPAIGNS.getGroup());
		add(ConnectorService.ZOHODESK.getGroup());
		add(ConnectorService.SURVEYMONKEY.getGroup());
		add(ConnectorService.TW.getGroup());
		add(ConnectorService.GAD.getGroup());
		add(ConnectorService.CREATOR.getGroup());
		add(ConnectorService.SURVEY.getGroup());
		add(ConnectorService.STRIPE.getGroup());
		add(ConnectorService.TWDESK.getGroup());
		add(ConnectorService.HUBSPOT.getGroup());
		add(ConnectorService.SURVEYGIZMO.getGroup());
		add(ConnectorService.DESKTOP_CENTRAL_OP.getGroup());
		add(ConnectorService.ZOHOPEOPLE.getGroup());
		add(ConnectorService.QBDESKTOP.getGroup());
		add(ConnectorService.MCHIMP.getGroup());
		add(ConnectorService.GOOGLE_ANALYTICS.getGroup());
		add(ConnectorService.TWITTER.getGroup());
		add(ConnectorService.FBADS.getGroup());
		add(ConnectorService.FBPAGES.getGroup());
		add(ConnectorService.TWITTER_INSIGHTS.getGroup());
		add(ConnectorService.BINGADS.getGroup());
		add(ConnectorService.ZOHOCRM.getGroup());
		add(ConnectorService.YOUTUBE.getGroup());
		add(ConnectorService.SHOPIFY.getGroup());
		add(ConnectorService.LINKEDINADS.getGroup());
		add(ConnectorService.SNOW.getGroup());
		add(ConnectorService.FBCOMP.getGroup());
		add(ConnectorService.SITE24X7.getGroup());
		add(ConnectorService.ZSALESIQ.getGroup());
		add(ConnectorService.TWITTERADS.getGroup());
		add(ConnectorService.EVENTBRITE.getGroup());
		add(ConnectorService.EXACTONLINE.getGroup());
		add(ConnectorService.SAGE.getGroup());
	}};
	/**
	 * Task name and handler class handed to the scheduler by storeInUserNamespace.
	 */
	public static final String CONN_PRIC_MONITOR_TASK_NAME = "CONNUPGRADEDOWNGRADEMONITOR";
	public static final String CONN_PRIC_MONITOR_CLASS_NAME = "com.zoho.reports.connector.ConnUpgradeDowngradeSchTask";

	/**
	 * Leaves incomingQty and existingQty at 0, addOnPlanIdMap null and processExisting false, none
	 * of which processPaidPlanConnectors reads.
	 */
	public ConnectorPricing(ZDBRequest req, Long zuId, String fromPlan, String toPlan, boolean isDowngrade, boolean isAddOn, String profileId, Long addOnPlanId)
	{
		setReq(req);
		setZuId(zuId); 
		setFromPlan(fromPlan); 
		setToPlan(toPlan); 
		setIsDowngrade(isDowngrade);
		setIsAddOn(isAddOn);
		setAddOnPlanId(addOnPlanId);
		setProfileId(profileId);
	}

	public ConnectorPricing(ZDBRequest req, Long zuId, Long addOnPlanId, String fromPlan, String toPlan, int incomingQty, int existingQty, HashMap<Long, UserAddOnConfig> addOnPlanIdMap, boolean isAddOn, boolean processExisting, String profileId)
	{
		// Always records an add-on change that is not a downgrade, then fills in the quantities,
		// the plan map and the processExisting flag that the add-on methods read.
		this(req, zuId, fromPlan, toPlan, false, true, profileId, addOnPlanId);
		setIncomingQty(incomingQty); 
		setExistingQty(existingQty);
		setAddOnPlanIdMap(addOnPlanIdMap);
		this.processExisting = processExisting;
	}

	//Method to collect the conn details to be deleted or restored for the paid plan connectors
	public void processPaidPlanConnectors(ArrayList<ConnectorUtil.ConnDetsHolder> delConnDets, ArrayList<ConnectorUtil.ConnDetsHolder> restoredConnDets) throws Exception
	{
		for(String group : paidPlanConnectors)
		{
			ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(group);
			for(String service : ci.getServiceList())
			{
				ConnectorAddOn zsInteg = ZRConnectorService.getConnectorService(req, zuId, service);
				// Only services with a positive status are handled; results are appended without
				// checking for duplicates, unlike processIncomingAddons.
				if(zsInteg.getStatus() > 0)
				{
					if(isDowngrade())
					{
						ArrayList<ConnDetsHolder> arr = zsInteg.handleDowngrade(getFromPlan(), getToPlan()); //Store the conn details to be deleted in the list
						if(arr != null)
						delConnDets.addAll(arr);
					}
					else
					{
						ArrayList<ConnDetsHolder> arr = zsInteg.handleUpgrade(getFromPlan(), getToPlan(), false);
						//Store the conn details to be restored in the list
						if(arr != null)
						restoredConnDets.addAll(arr);
					}
				}
			}
		}
	}	

	//Method to process any addon data changes that has came as incoming variations in the payment
	public void processIncomingAddons(ArrayList<ConnectorUtil.ConnDetsHolder> delConnDets, ArrayList<ConnectorUtil.ConnDetsHolder> restoredConnDets) throws Exception
	{
		ConnectorCommonInfo ci = ZRConnectorFactory.getCommonInfoFromAddOnPlanId(addOnPlanId);
		// No common info for this plan id means nothing to process, and both lists are left as
		// they were.
		if(ci == null) return;

		for(String service : ci.getServiceList())
		{
			ConnectorAddOn connAddOn = new ConnectorAddOn(getZuId().longValue(), getReq(), service);
			// Plan id 3301 is excluded from both branches below; addOnPlanId is unboxed for each
			// comparison.
			if(addOnPlanId != 3301 && connAddOn != null)
			{
				// Delete branch: the plan id or incomingQty is 0 and the user's add-on map already
				// holds this plan id, e.g. incomingQty 0 with the id present in the map collects
				// deletions.
				if((addOnPlanId == 0 || incomingQty == 0) && addOnPlanIdMap.containsKey(getAddOnPlanId()))
				{
					ArrayList<ConnectorUtil.ConnDetsHolder> delArr = connAddOn.handleDowngrade(getFromPlan(), getToPlan());
					if(delArr != null)
					{
						for(ConnDetsHolder connDet : delArr)
            			{
							// Skips entries already in the list, going by ConnDetsHolder's equals,
							// so several services or earlier calls cannot add the same entry
							// twice.
							if(!delConnDets.contains(connDet))
								delConnDets.add(connDet);
            			}
					}
				}
				else
				{
					// Restores only for a nonzero plan id whose quantity changed: incomingQty 3
					// against existingQty 2 restores, 2 against 2 does nothing.
					if(addOnPlanId != 0 && incomingQty != existingQty)
					{
						ArrayList<ConnDetsHolder> resTablesArr = connAddOn.handleUpgrade(getFromPlan(), getToPlan(), false);
						if(resTablesArr != null)
							restoredConnDets.addAll(resTablesArr);
					}
				}
			}
		}
	}

	//Method to process the existing addons when the plan changes
	public void processExistingAddons(ArrayList<ConnectorUtil.ConnDetsHolder> delConnDets, ArrayList<ConnectorUtil.ConnDetsHolder> restoredConnDets) throws Exception
	{
		ConnectorCommonInfo ci = ZRConnectorFactory.getCommonInfoFromAddOnPlanId(addOnPlanId);
		if(ci == null) return;
		for(String service : ci.getServiceList())
		{
			ConnectorAddOn connAddOn = new ConnectorAddOn(getZuId().longValue(), getReq(), service);
			if(addOnPlanId != 3301 && connAddOn != null)
			{
				// Plan changed and incomingQty is 0, so deletions for toPlan are collected through
				// handleDowngradeToAPlan; toPlan must be non-null here or equals throws.
				if((!getToPlan().equals(getFromPlan()) && incomingQty == 0))
				{
					ArrayList<ConnDetsHolder> delArr = connAddOn.handleDowngradeToAPlan(getToPlan());
					if(delArr != null)
					delConnDets.addAll(delArr);
				}
				// Restore when the plan is unchanged and incomingQty is exactly 1, or the plan
				// changed, existingQty is 1 and incomingQty is nonzero. This never holds together
				// with the delete branch, which needs a changed plan and incomingQty 0. E.g.
				// fromPlan A, toPlan B, existingQty 1, incomingQty 2 restores; the same with
				// incomingQty 0 only deletes.
				if(((toPlan.equals(fromPlan) && incomingQty == 1) || (!toPlan.equals(fromPlan) && existingQty == 1 && incomingQty != 0)))
				{
					ArrayList<ConnDetsHolder> resTablesArr = connAddOn.handleUpgradeForAPlan(toPlan);
					if(resTablesArr != null)
					restoredConnDets.addAll(resTablesArr);
				}
			}
		}
	}

	public String getFromPlan()
	{
		return this.fromPlan;
	}

	public void setFromPlan(String fromPlan)
	{
		this.fromPlan = fromPlan;
	}

	public String getToPlan()
	{
		return this.toPlan;
	}

	public void setToPlan(String toPlan)
	{
		this.toPlan = toPlan;
	}

	public int getIncomingQty()
	{
		return this.incomingQty;
	}

	public void setIncomingQty(int incomingQty)
	{
		this.incomingQty = incomingQty;
	}

	public int getExistingQty()
	{
		return this.existingQty;
	}

	public void setExistingQty(int existingQty)
	{
		this.existingQty = existingQty;
	}

	public Long getAddOnPlanId()
	{
		return this.addOnPlanId;
	}

	public void setAddOnPlanId(Long addOnPlanId)
	{
		this.addOnPlanId = addOnPlanId;
	}

	public ZDBRequest getReq()
	{
		return this.req;
	}

	public void setReq(ZDBRequest req)
	{
		this.req = req;
	}

	public void setZuId(Long zuId)
	{
		this.zuId = zuId;
	}

	public Long getZuId()
	{
		return this.zuId;
	}

	public void setAddOnPlanIdMap(HashMap<Long, UserAddOnConfig> addOnPlanIdMap)
	{
		this.addOnPlanIdMap = addOnPlanIdMap;
	}

	public HashMap<Long, UserAddOnConfig> getAddOnPlanIdMap()
	{
		return this.addOnPlanIdMap;
	}	

	public boolean isDowngrade()
	{
		return this.isDowngrade;
	}

	public void setIsDowngrade(boolean isDowngrade)
	{
		this.isDowngrade = isDowngrade;
	}

	public boolean isAddon()
	{
		return this.isAddon;
	}

	public void setIsAddOn(boolean isAddOn)
	{
		this.isAddon = isAddOn;
	}

	/**
	 * True only when the second constructor was given true.
	 */
	public boolean toProcessExisting()
	{
		return this.processExisting;
	}

	public String getProfileId() {
		return this.profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	@Override
	public String toString(){
		// Leaves out the quantities, the add-on map and the request.
		return "Conn Zuid - "+ this.getZuId() + " :: Conn Profile Id -" + this.getProfileId() + " :: Conn Addon Id" + this.getAddOnPlanId() +
			" :: From Plan - " + this.getFromPlan() + " :: To Plan - " + this.getToPlan()+  " :: isDownGrade - " + this.isDowngrade();
	}

	public static void storeInUserNamespace( long zuId,ArrayList<ConnectorPricing>cpList)throws Exception{
		// An empty list stores nothing and schedules nothing.
		if( cpList.isEmpty() ){
			return;
		}
		// The current thread-local value is kept so the finally block can put it back after the
		// domain switch below, even when storing or scheduling throws.
		Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
		try {
			Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist( zuId );
			// Storing and scheduling run under the org domain of the zsoId found for zuId.
			APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain( zsoId.toString() );
			// Two encoding layers: the list goes through objectToBase64String, that string is
			// gzipped, and the gzip bytes go through objectToBase64String again; a reader must
			// undo them in reverse, using decompress for the middle step.
			String encodedString = ZDBGeneralUtil.objectToBase64String( compress(ZDBGeneralUtil.objectToBase64String( cpList )));
			ConnectorUtil.storeConnUpgradeDowngradeMsg( zuId,encodedString,0,System.currentTimeMillis() );
			String[] task_name_class = {CONN_PRIC_MONITOR_TASK_NAME, CONN_PRIC_MONITOR_CLASS_NAME, "CONN_PLAN_ZUID"};
			HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
			// Passed to the task as the ZUID parameter, with Long's class name as its type.
			addtnlParamsMap.put("ZUID", new String[] {String.valueOf(zuId), Long.class.getName()});
			// The schedule is keyed by zuId as a Long and uses the "1_Minutes" interval string and
			// the default task thread pool.
			ZDBSchedulerUtil.updateScheduleWithAddtnlParams( String.valueOf(zuId), Long.class.getName(), "1_Minutes",task_name_class, true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_DEFAULT_THREADPOOL_NAME );
		}
		finally
		{ 
			APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
		}
	}

	public static byte[] compress(String data) throws IOException {
		// data.length() is only a starting buffer size; the stream grows as needed.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length());
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(data.getBytes());
		// Closing the gzip stream writes the remaining compressed data and trailer, so bos must be
		// read only after this.
		gzip.close();
		byte[] compressed = bos.toByteArray();
		bos.close();
		return compressed;
	}

	public static String decompress(byte[] compressed) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
		GZIPInputStream gis = new GZIPInputStream(bis);
		// Reads the whole decompressed stream into memory; input that is not gzip makes
		// GZIPInputStream throw an IOException.
		byte[] bytes = IOUtils.toByteArray(gis);
		// The decompressed bytes are decoded as UTF-8.
		return new String ( bytes, "UTF-8" );
	}
}
