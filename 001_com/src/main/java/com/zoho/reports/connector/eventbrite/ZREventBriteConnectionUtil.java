/*
 * Eventbrite REST calls: account and organization lookup, the OAuth code-for-token exchange, event
 * listing and per-module data download into CSV. Every request sends a Bearer authorization
 * header, maps the HTTP status through checkReponseStatus, and pages through results by feeding
 * the returned continuation token back into the same TargetURL until has_more_items is false.
 * getDownloadFile shares state across modules through the modVsModInfo map. The Ticket Classes
 * pass stores each event's ticket classes there for the later Discounts pass to attach, and the
 * Ticket Groups pass records group-to-event links.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.TargetURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZREventBriteConnectionUtil implements ZREventBriteConstants, IntegDefaultsConstants, ConnectorConstants, ZREventBriteErrorCodes
{
	
    public static JSONObject getAccountInfo(String accessToken,ZDBRequest req)throws Exception
    {
        TargetURL url = new TargetURL(EVENTBRITE_BASE_URL+"users/me",TargetURL.Method.GET);
        String authToken = "Bearer "+ accessToken;
        url.addHeader("Authorization",authToken,true,false);
        int responseCode = url.execute();
        String response = url.getResponseAsString();
        checkReponseStatus(responseCode,response);
        return new JSONObject(response);        
    }
    
    public static JSONArray getOrgInfo(String accessToken,ZDBRequest req)throws Exception
    {   
        TargetURL url = new TargetURL(EVENTBRITE_BASE_URL+"users/me/organizations",TargetURL.Method.GET);
        String authToken = "Bearer "+ accessToken;
        url.addHeader("Authorization",authToken,true,false);
        int responseCode = url.execute();
        String response = url.getResponseAsString();
        checkReponseStatus(responseCode,response);
        return (new JSONObject(response)).getJSONArray("organizations");
    }
	
    /**
     * Form-encoded POST carrying the client id and secret, the authorization code and the same
     * redirect URL used in the authorize step; the parsed JSON body is returned as is.
     */
    public static JSONObject getAccessToken(String code,ZDBRequest req)throws Exception
    {	
    	TargetURL url = new TargetURL(EVENTBRITE_ACCESSTOKEN_URL,TargetURL.Method.POST);
		url.addParam("client_id",ConnectorUtil.getConsumerKey(ConnectorService.EVENTBRITE),true,false,false);
		url.addParam("grant_type","authorization_code",false,false,false);
		url.addParam("redirect_uri", ZREventBriteCommonInfo.getInstance().getRedirectURL(req),false,false,false);
		url.addParam("code",code,true,false,false);
		url.addParam("client_secret",ConnectorUtil.getConsumerSecret(ConnectorService.EVENTBRITE),true,false,false);
		url.addHeader("Content-type","application/x-www-form-urlencoded",false,false);
		url.logURL();
		int responseCode = url.execute();
		String response = url.getResponseAsString();
		checkReponseStatus(responseCode,response);
		return new JSONObject(response);
    }
    
	/**
	 * Lists the organization's events, newest created first, keeping only id, title (taken from
	 * name.text) and created for each event across all pages.
	 */
	public static JSONArray getEventsList(String accessToken,String orgId) throws Exception
	{
		JSONArray allEventsInfo = new JSONArray();
		String strUrl = EVENTBRITE_BASE_URL+"organizations/"+ orgId+"/events";
		TargetURL url = new TargetURL(strUrl,TargetURL.Method.GET);
		String authToken = "Bearer "+ accessToken;
		url.addParam("order_by","created_desc",false,false,false);
		url.addHeader("Authorization",authToken,true,false);
		boolean hasMoreElemnts = true;
		while(hasMoreElemnts)
		{	
			int responseCode = url.execute();
			String response = url.getResponseAsString();
			checkReponseStatus(responseCode,response);
			JSONObject responseJson = new JSONObject(response);
			// The loop ends on the first page whose pagination says has_more_items is false.
			// Otherwise the continuation token is set before the next execute, so three pages mean
			// three requests on one URL object.
			hasMoreElemnts = responseJson.getJSONObject("pagination").getBoolean("has_more_items");
			if(hasMoreElemnts)
			{	
				String cont_key = responseJson.getJSONObject("pagination").getString("continuation");
				url.addParam("continuation",cont_key,false,true,false);	
			}
			JSONArray eventsArray = responseJson.getJSONArray("events");
			for(int i = 0; i < eventsArray.length() ; i++)
			{
				JSONObject eventObj = new JSONObject();
				JSONObject invlEvnt = eventsArray.getJSONObject(i);
				eventObj.put("id",invlEvnt.getString("id"));
				eventObj.put("title",invlEvnt.getJSONObject("name").getString("text"));
				eventObj.put("created",invlEvnt.getString("created"));
				allEventsInfo.put(eventObj);
			}	
		}
		return allEventsInfo;
	}
	
	/**
	 * 200 returns normally. 400, 403 and 500 each map to a fixed error. A 401 maps by the error
	 * code found in the body, and a 401 whose body holds none of NO_AUTH, INVALID_AUTH or
	 * ACCESS_DENIED reaches the break and returns normally. Any other status is a rate-limit error
	 * if the body says HIT_RATE_LIMIT, else an unhandled error.
	 */
	public static void checkReponseStatus(int responseCode,String response)
	{
		switch(responseCode)
		{
			case 200:
			break;    
			case 401:
				if(response.contains("NO_AUTH"))
					throw new ZDBException(EVENTBRITE_NO_AUTH_EXCEPTION);
				if(response.contains("INVALID_AUTH"))
					throw new ZDBException(EVENTBRITE_INVALID_AUTH_EXCEPTION);	
				if(response.contains("ACCESS_DENIED"))
					throw new ZDBException(EVENTBRITE_ACCESS_DENIED_EXCEPTION);
			break;
			case 400:         
				throw new ZDBException(EVENTBRITE_INVALID_AUTH_HEADER);
			case 500:        
				throw new ZDBException(EVENTBRITE_INTERNAL_ERROR);
			case 403:
				throw new ZDBException(EVENTBRITE_NOT_AUTHORIZED_EXCEPTION);
			default:
				if(response.contains("HIT_RATE_LIMIT"))
					throw new ZDBException(EVENTBRITE_HIT_RATE_LIMIT);
				throw new ZDBException(EVENTBRITE_UNHANDLED_EXCEPTION); 
		}
	}
	
	/**
	 * Downloads one module for one event (or for the organization) and hands each non-empty page
	 * to ZREventBriteUtil.writeDataIntoCSV. lastFetchTime, when not null, limits results to
	 * records changed since then.
	 */
	public static void getDownloadFile(ZDBRequest req,Long objId,String accessToken,String module,String eventId, String orgId,HashMap<String,ZREventBriteModuleInfo> modVsModInfo,ArrayList<String> eventList,String lastFetchTime,boolean isFirstEvent) throws Exception
	{
		String baseUrl = EVENTBRITE_BASE_URL+((ZREventBriteCommonInfo)ZREventBriteCommonInfo.getInstance()).getAttrValueForMod(module,"url");
		String responseKey = ((ZREventBriteCommonInfo)ZREventBriteCommonInfo.getInstance()).getAttrValueForMod(module,"responseKey");
		// The module's "url" attribute holds a literal event_id or org_id placeholder; an
		// event-scoped path is filled with eventId, anything else gets orgId.
		baseUrl = baseUrl.contains("event_id") ? baseUrl.replace("event_id",eventId) : baseUrl.replace("org_id",orgId);
		TargetURL url = new TargetURL(baseUrl,TargetURL.Method.GET);
		String authToken = "Bearer "+ accessToken;
		url.addHeader("Authorization",authToken,true,false);
		// Discounts are requested for the single event here; discounts shared across several
		// events are fetched separately below.
		if(module.equals("Discounts"))
		{
			url.addParam("scope","event",false,false,false);
			url.addParam("event_id",eventId,false,false,false);
		}
		if(lastFetchTime != null)
			url.addParam("changed_since",lastFetchTime,false,false,false);
		boolean hasMoreElemnts = true;
		HashMap<String,HashMap<String,String>> subModVsSubModDets = null;
		while(hasMoreElemnts)
		{	
			int responseCode = url.execute();
			String response = url.getResponseAsString();
			checkReponseStatus(responseCode,response);
			JSONObject responseJson = new JSONObject(response);
			hasMoreElemnts = responseJson.getJSONObject("pagination").getBoolean("has_more_items");
			if(hasMoreElemnts)
			{	
				String cont_key = responseJson.getJSONObject("pagination").getString("continuation");
				url.addParam("continuation",cont_key,false,true,false);	
			}

			// Only events the user selected are kept, by replacing the page's "events" array. The
			// category, subcategory, format and organizer names are then fetched so the CSV writer
			// can resolve ids to names.
			if(module.equals("Events"))
			{
				subModVsSubModDets = new HashMap<String,HashMap<String,String>>();
				JSONArray responseData = responseJson.getJSONArray(responseKey);
				JSONArray userSelEventsList = new JSONArray();
				for(int i = 0; i < responseData.length();i++)
				{
					if(eventList.contains(responseData.getJSONObject(i).getString("id")))
						userSelEventsList.put(responseData.getJSONObject(i));
				}
				responseJson.put("events", userSelEventsList);
				if(subModVsSubModDets.isEmpty())
					subModVsSubModDets = getAllSubModRespForEvents(orgId,authToken);
			}
			if(module.equals("Ticket Groups"))
				responseJson.put(responseKey,filterDataBasedOnEvents(responseJson,eventList,modVsModInfo.get(module)));
			// When isFirstEvent is true, multi-event discounts are appended to this page's
			// discounts, so they are written with the first event's data.
			if(module.equals("Discounts"))
			{
				if(isFirstEvent)
				{
					JSONArray mulEventResp = new JSONArray();
					TargetURL mulEvntUrl = new TargetURL(baseUrl,TargetURL.Method.GET);
					mulEvntUrl.addParam("scope", "multi_events", false, false, false);
					mulEvntUrl.addHeader("Authorization",authToken,true,false);
					responseCode = mulEvntUrl.execute();
					response = mulEvntUrl.getResponseAsString();
					checkReponseStatus(responseCode,response);
					JSONObject respJson = new JSONObject(response);
					mulEventResp = respJson.getJSONArray(responseKey);
					JSONArray invlEvntDiscnt = responseJson.getJSONArray(responseKey);
					for(int i = 0; i < mulEventResp.length(); i++)
						invlEvntDiscnt.put(mulEventResp.get(i));
				}
				
				// Needs a "Ticket Classes" entry in modVsModInfo, and the per-event list is only
				// there if the Ticket Classes module was downloaded earlier for the same event.
				responseJson.put("ticket_classes", modVsModInfo.get("Ticket Classes").eventIdVsTicketClsId.get(eventId));
			}
			if(module.equals("Ticket Classes"))
				modVsModInfo.get(module).eventIdVsTicketClsId.put(eventId,responseJson.getJSONArray(responseKey));
			
			// Pages whose module array is empty are skipped, so no CSV rows are written for them.
			if(responseJson.getJSONArray(responseKey).length() != 0)
				ZREventBriteUtil.writeDataIntoCSV(modVsModInfo,responseJson,module,responseKey,eventList,eventId,subModVsSubModDets);
		}
	}
	
	/**
	 * Builds id-to-name lookups for four reference lists, keyed by the singular names in modsKey.
	 * For example, categories become "category" mapped to {id: name_localized}.
	 */
	public static HashMap<String,HashMap<String,String>> getAllSubModRespForEvents(String orgId,String authToken) throws Exception
	{
		HashMap<String,HashMap<String,String>> subMosVsDets = new HashMap<String,HashMap<String,String>>();
		String[] modsToExecute =  {"categories","subcategories","formats","organizers"};
		String[] modsKey = {"category","subcategory","format","organizer"};
		for(int i = 0; i < modsToExecute.length; i++ )
		{
			String modKey = modsKey[i];
			String mod = modsToExecute[i];
			String baseUrl = EVENTBRITE_BASE_URL+mod;
			// Organizers belong to the organization, so unlike the other three lists their URL
			// includes orgId.
			if(mod.equals("organizers"))
				baseUrl = EVENTBRITE_BASE_URL+"/organizations/"+orgId+"/"+mod;
			TargetURL url = new TargetURL(baseUrl,TargetURL.Method.GET);
			url.addHeader("Authorization",authToken,true,false);
			HashMap<String,String> idVsName = new HashMap<String, String>();
			boolean hasMoreElements = true;
			while(hasMoreElements)
			{
				int responseCode = url.execute();
				String response = url.getResponseAsString();
				checkReponseStatus(responseCode, response);
				JSONObject responseJson = new JSONObject(response);
				// Formats are read as a single page; for the other lists pagination follows
				// has_more_items.
				hasMoreElements = !mod.equals("formats") ? (responseJson.getJSONObject("pagination").getBoolean("has_more_items")) : false;
				
				if(hasMoreElements)
				{	
					String cont_key = responseJson.getJSONObject("pagination").getString("continuation");
					url.addParam("continuation",cont_key,false,true,false);	
				}
				JSONArray subModResp = new JSONObject(response).getJSONArray(mod);
				for(int j = 0; j < subModResp.length(); j++)
				{
					JSONObject invlObj = subModResp.getJSONObject(j);
					String id = invlObj.getString("id");
					// Organizers carry a plain name while the other lists carry a localized name.
					String value = modKey.equals("organizer") ? invlObj.getString("name") : invlObj.getString("name_localized");
					idVsName.put(id,value);
				}	
			}	
			subMosVsDets.put(modKey,idVsName);	
		}
		return subMosVsDets;
	}
	
	//To filter respective general details of module based on event_ids
	public static JSONArray filterDataBasedOnEvents(JSONObject responseJson,ArrayList<String> eventList, ZREventBriteModuleInfo modInfo)
	{
		JSONArray filteredTicGrp = new JSONArray();
		if(responseJson.has("ticket_groups") && !responseJson.isNull("ticket_groups"))
		{
			JSONArray data = responseJson.getJSONArray("ticket_groups");
			for(int i = 0; i <  data.length(); i++)
			{
				String ticketGrpId = data.getJSONObject(i).getString("id");
				JSONObject evntsVsTicCls = data.getJSONObject(i).getJSONObject("event_ticket_ids");
				Iterator<String> iter = evntsVsTicCls.keys();
				while(iter.hasNext()){
					String evntIdfrmAPI = iter.next();
					if(eventList.contains(evntIdfrmAPI))
					{
						filteredTicGrp.put(data.getJSONObject(i));
						modInfo.ticketGrpIdVsEventsIdDet.put(ticketGrpId,evntsVsTicCls);
						break;
					}
				}
			}
		}
		return filteredTicGrp;
	}

}
