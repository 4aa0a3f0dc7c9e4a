/*
 * Helpers for the Eventbrite connector. A static block builds per-module matching columns and a
 * fixed module list. Thin wrappers get tokens, account data and events through
 * ZREventBriteConnectionUtil, and named SQL queries store the connection's org, token and chosen
 * events. writeDataIntoCSV turns one API response page into CSV rows through each module's writer.
 * For Discounts and Attendees pages it first writes the derived Discount Vs TicketGroup and
 * Attendees Q&A rows, so those modules, and the Ticket Groups and Ticket Classes lookup maps, must
 * already be present in modVsModInfo. Every written row bumps its module's row count.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZREventBriteUtil implements ConnectorConstants,SQLQueryColConstants,ZREventBriteConstants,ZREventBriteErrorCodes,IntegDefaultsConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZREventBriteUtil.class.getName());
	/**
	 * Maps a module name to the display names of its fields flagged isMatchingCol, in field order.
	 * A module with no such field maps to an empty array.
	 */
	public static final Map<String, String[]> MATCHINGCOLS_FIELDNAME = new HashMap<>();
	public static final List<String> FULL_FETCH_MODS = new ArrayList<>();

	static{
		// Any exception while loading module metadata is logged at INFO and swallowed. If the loop
		// fails, the map is left partly filled and FULL_FETCH_MODS stays empty, since it is filled
		// after the loop.
		try {
			Iterator <String> it = ZREventBriteCommonInfo.getInstance().getModuleDetails(ConnectorService.EVENTBRITE.getService()).keySet().iterator();
			while(it.hasNext()){

				String module = it.next();

				List<String> matchingCols = new ArrayList<String>();
				// The LinkedHashMap keeps the fields in definition order, which fixes the order of
				// each matching-column array.
				LinkedHashMap<String, JSONDefaultLoader.Field> allFieldsinfo =(LinkedHashMap<String, JSONDefaultLoader.Field>) ZREventBriteCommonInfo.getInstance().getModVsFldDet(ConnectorService.EVENTBRITE.getService()).get(module);

				Iterator<String> iter = allFieldsinfo.keySet().iterator();

				while(iter.hasNext()){

					String fieldId = iter.next();
					JSONDefaultLoader.Field fieldInfo = allFieldsinfo.get(fieldId);

					boolean isMatchingCol = fieldInfo.getBooleanVal("isMatchingCol",false);

					if(isMatchingCol){
						matchingCols.add(fieldInfo.getStringVal("displayName"));
					}
				}

				MATCHINGCOLS_FIELDNAME.put(module, matchingCols.toArray(new String[matchingCols.size()]));
			}
			FULL_FETCH_MODS.add("Discounts");
			FULL_FETCH_MODS.add("Ticket Classes");
			FULL_FETCH_MODS.add("Teams");
			FULL_FETCH_MODS.add("Ticket Groups");
			FULL_FETCH_MODS.add("Venues");
			FULL_FETCH_MODS.add("Discount Vs TicketGroup");
			FULL_FETCH_MODS.add("Events");
			FULL_FETCH_MODS.add("Custom Questions");
			FULL_FETCH_MODS.add("Attendees");
			FULL_FETCH_MODS.add("Attendees Q&A");
		} catch (Exception e) {
			LOGGER.log(Level.INFO, e.getMessage(), e);
		}
	}

	public static String getAccessToken(String code,ZDBRequest req) throws Exception
	{
		// Returns only the access_token string of the token response; getString throws if that key
		// is absent.
		return ZREventBriteConnectionUtil.getAccessToken(code,req).getString("access_token"); //NO I18N
	}

	public static JSONObject getAccountInfo(String accessToken,ZDBRequest req) throws Exception
	{
		JSONObject accountsInfo=new JSONObject();
		boolean isAdmin=false;
		JSONObject userObj=ZREventBriteConnectionUtil.getAccountInfo(accessToken,req);
		JSONArray orgDets =ZREventBriteConnectionUtil.getOrgInfo(accessToken,req);
		// The account passes only when its user id equals the id of one of the returned org
		// entries. Otherwise EVENTBRITE_NOT_AN_ADMIN_EXCEPTION is thrown before anything is
		// returned.
		for(int i=0;i<orgDets.length();i++)
		{ 
			if(orgDets.getJSONObject(i).getString("id").equals(userObj.getString("id"))) //NO I18N
			{
				isAdmin=true;
				break;
			}
		}
		if(!isAdmin)
		{
			throw new ZDBException(EVENTBRITE_NOT_AN_ADMIN_EXCEPTION);
		}
		// Only the user's id and name are passed back.
		accountsInfo.put("userId",userObj.getString("id")); //NO I18N
		accountsInfo.put("userName",userObj.getString("name")); //NO I18N
		return accountsInfo;
	}

	public static JSONArray getEventsList(String accessToken,String orgId) throws Exception
	{
		return ZREventBriteConnectionUtil.getEventsList(accessToken,orgId);
	}		

	public static ArrayList<String> getEventIds(JSONArray evntDetails) throws Exception
	{
		ArrayList<String> allAvailableEvents = new ArrayList<String>();
		for(int i=0;i < evntDetails.length();i++)
		{
			// An event without an id adds an empty string instead of being skipped, so the result
			// keeps the input's length and order.
			String eventId = ConnectorUtil.getStringFrmJSONObjWithdef(evntDetails.getJSONObject(i),"id",""); //NO I18N
			allAvailableEvents.add(eventId);
		}
		return allAvailableEvents;
	}

	public static void insEBDBInfo(long connDBInfoId,String orgId,String accessToken,boolean addEventsBydef) throws Exception
	{
		String sql=SQLQueryAPI.getSQLString("ZRInsEventBriteDBInfo",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"ORGID",orgId},{"ACCESSTOKEN",accessToken},{"ADDNEWEVENTS",addEventsBydef}}); //NO I18N
		SQLQueryAPI.executeUpdate(sql,null);	
	}

	public static void updateEBAccessToken(long connDBInfoId,String accessToken) throws Exception
	{
		String sql=SQLQueryAPI.getSQLString("ZRUpdateEBAccessToken",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"ACCESSTOKEN",accessToken}}); //NO I18N
		SQLQueryAPI.executeUpdate(sql,null);	
	}

	public static void insertEventBriteImpEvents(ArrayList<Object[]> eventList,long connDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZRInsEventBriteImpEvents",new Object[][]{{"EVENTSINFO",eventList}}); //NO I18N
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static ArrayList<Object[]> getAllEBEventsFrmDB(long connDBInfoId) throws Exception
	{
		String qry=SQLQueryAPI.getSQLString("ZRGetAllEBEvents",new Object[][]{{"CONNDBINFOID",connDBInfoId}}); //NO I18N
		return SQLQueryAPI.getAsListOfArray(qry,null);
	}

	public static void delAllEventsToBeDeleted(long connDbInfoId) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZRDelAllEventsToBeDeleted",new Object[][]{{"CONNDBINFOID",connDbInfoId}},new RptSQLAdapter(connDbInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN)); //NO I18N
	}
	
	public static void deleteAllImpEvent(long connDBInfoId)throws Exception {
		SQLQueryAPI.executeUpdate("ZRDelEBAllImpEvents", new Object[][] {{"CONNDBINFOID", connDBInfoId}}, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN), true); //NO I18N
	}

	public static void updateAllEventStatus(long connDbInfoId) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZREBUpdateAllEventsToImported",new Object[][]{{"CONNDBINFOID",connDbInfoId}},new RptSQLAdapter(connDbInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN)); //NO I18N
	}

	public static void updateNewEventsByDef(long connDBInfoId,boolean addNewEventsByDef) throws Exception
	{
		String sql=SQLQueryAPI.getSQLString("ZRUpdEBAddNewEvents",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"ADDNEWEVENTS",addNewEventsByDef}}); //NO I18N
		SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));	
	}

	public static List<Long> checkIfOrgImportedInDB(String orgId,long dbId) throws Exception
	{
		String sql=SQLQueryAPI.getSQLString("ZRGetConnDBIdForInsideDB",new Object[][]{{"DBID",dbId},{"ORGID",orgId}}); //NO I18N
		// Reads the first column of each result row as a Long; an empty list means no connection
		// in this database matched the org.
		List<Long> connDBInfoIds = SQLQueryAPI.getAsList(sql,1,new RptSQLAdapter(dbId));
		return connDBInfoIds;
	}

	public static void writeDataIntoCSV(HashMap<String, ZREventBriteModuleInfo> modVsModInfo,JSONObject response,String module,String responseKey,ArrayList<String> eventList,String eventId,HashMap<String,HashMap<String,String>> subModVsDet) throws Exception 
	{
		// The derived tables for this page are written before the module's own rows.
		if(module.equals("Discounts"))
		{
			getDataForJoinedTable(modVsModInfo, response, responseKey,eventList);
		}
		if(module.equals("Attendees"))
		{
			writeDataForQuesNAns(modVsModInfo.get("Attendees Q&A"),response,responseKey);
		}

		ZREventBriteModuleInfo ebModInfo = modVsModInfo.get(module);
		CSVPrinter writer = ebModInfo.getFileWriter();
		writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
		JSONArray respData = response.getJSONArray(responseKey);
		for (int k=0; k< respData.length(); k++) 
		{
			JSONArray respArr = new JSONArray();
			// Each record gets one CSV field per selected field, in usrSelFields order. value
			// starts as "", so an unresolved field prints blank and the row stays aligned with the
			// columns.
			for (int i=0; i < ebModInfo.usrSelFields.size(); i++)
			{
				JSONObject temp = respData.getJSONObject(k);
				String value= "";
				// Selected fields may point into nested objects as "parent->child"
				String chainedField[] = ebModInfo.usrSelFields.get(i).split("->");
				// Each segment that holds a non-null JSONObject descends into it, and any other
				// segment is resolved against the current object. For example,
				// "venue->address->city" descends into venue, then address, then reads city. If a
				// middle segment is missing, later segments are read from the object reached so
				// far.
				for(int j=0;j<chainedField.length;j++)
				{
					String field = chainedField[j];
					if(temp.has(field) && !temp.isNull(field) && temp.get(field) instanceof JSONObject)
					{
						temp = temp.get(field)!=JSONObject.NULL?temp.getJSONObject(field):new JSONObject();
					}
					else 
					{
						// A null team ends the walk early, so the column is left blank.
						if(field.equals("team") && temp.isNull(field))
							break;
						else if(field.equals("emails")){
							respArr=temp.getJSONArray(field);
							value=respArr.getJSONObject(0).getString("email");
						}else if(module.equals("Events") && (field.equals("category") || field.equals("format") || field.equals("subcategory") || field.equals("organizer"))){
							String id = temp.getString(field+"_id");
							value = subModVsDet.get(field).get(id)!=null?subModVsDet.get(field).get(id):"";
						}else if(field.equals("event_id")){
							value = eventId;
						}
						else if(temp.has(field) && !temp.isNull(field)){
							value =ConnectorUtil.getStringFrmJSONObjWithdef(temp, field,"");
						}
					}				
				}
				writer.print(value);
			}

			// The count rises once per response record, however many fields it has.
			ebModInfo.incRowCount();
			writer.println();
		}
	}

	/**
	 * Writes Discount Vs TicketGroup rows, one per discount and ticket-class pair. Event-level
	 * discounts give three columns: discount, event and class. Ticket-group discounts add the
	 * group id as a fourth column.
	 */
	private static void getDataForJoinedTable(HashMap<String, ZREventBriteModuleInfo> modVsModInfo,JSONObject respData,String respKey,ArrayList<String> eventList) throws Exception
	{
		ZREventBriteModuleInfo modInfo = modVsModInfo.get("Discount Vs TicketGroup");
		CSVPrinter printer = modInfo.getFileWriter();
		printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
		JSONArray allDscnt = respData.getJSONArray(respKey);
		for(int i=0;i<allDscnt.length();i++)
		{
			JSONObject invlDisc = allDscnt.getJSONObject(i);
			String discId = invlDisc.getString("id");
			String eventId = invlDisc.getString("event_id");
			// JSONObject.NULL equals null, so this branch takes discounts whose ticket_class_ids
			// is JSON null. Such a discount is paired with every entry of the response's
			// ticket_classes array.
			if(!eventId.equals("null") && invlDisc.get("ticket_class_ids").equals(null))
			{
				JSONArray tktClsArr = respData.getJSONArray("ticket_classes");
				for(int j=0;j<tktClsArr.length();j++)
				{
					String tkClsId = tktClsArr.getJSONObject(j).getString("id");
					String recrds[] = {discId,eventId,tkClsId};
					printer.println(recrds);
					modInfo.incRowCount();
				}
			}			
			else if(!eventId.equals("null") && !invlDisc.get("ticket_class_ids").equals(null))
			{
				// When explicit ticket_class_ids are given, only those classes get rows.
				JSONArray ticIdsArr = invlDisc.getJSONArray("ticket_class_ids");
				for(int j=0;j<ticIdsArr.length();j++)
				{
					String tktClsId = ticIdsArr.getString(j);
					String recrds[] = {discId,eventId,tktClsId};
					printer.println(recrds);
					modInfo.incRowCount();
				}
			}
			else if(eventId.equals("null"))
			{
				String tkGrpId = invlDisc.getString("ticket_group_id");
				Map<String,JSONObject> ticketGrpVsEventDet = modVsModInfo.get("Ticket Groups").ticketGrpIdVsEventsIdDet;
				JSONObject evntVsTicCls = ticketGrpVsEventDet.get(tkGrpId);
				// When the group is not in the Ticket Groups map, the discount is paired with
				// every ticket class of every event in the Ticket Classes map.
				if(evntVsTicCls == null)
				{
					Map<String,JSONArray> eventsVsTicketCls = modVsModInfo.get("Ticket Classes").eventIdVsTicketClsId;
					for(Iterator<String> it = eventsVsTicketCls.keySet().iterator();it.hasNext();)
					{
						String evntId = it.next();
						for(int cls = 0;cls<eventsVsTicketCls.get(evntId).length();cls++)
						{
							String tckClsId = eventsVsTicketCls.get(evntId).getJSONObject(cls).getString("id");
							String recrds[] = {discId,evntId,tckClsId,tkGrpId};
							printer.println(recrds);
							modInfo.incRowCount();
						}
					}
				}
				else
				{
					for(Iterator<String> iter=evntVsTicCls.keys();iter.hasNext();)
					{
						eventId = iter.next();
						// Only events in eventList get rows, so other events listed under the
						// group are ignored.
						if(eventList.contains(eventId)){
							JSONArray tcktClsArr = evntVsTicCls.getJSONArray(eventId);
							for(int k=0;k<tcktClsArr.length();k++)
							{
								String tcktClsId = tcktClsArr.getString(k);
								String recrds[] = {discId,eventId,tcktClsId,tkGrpId};
								printer.println(recrds);
								modInfo.incRowCount();
							}
						} 
					}
				}

			}
		}
	}

	/**
	 * Writes one Attendees Q&A row per attendee answer: attendee id, question id and answer text.
	 * Answers without an answer key are skipped, and an attendee with no answers array throws.
	 */
	private static void writeDataForQuesNAns(ZREventBriteModuleInfo modInfo,JSONObject response,String respKey) throws Exception
	{
		CSVPrinter writer = modInfo.getFileWriter();
		writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
		JSONArray attendeesArr = response.getJSONArray(respKey);
		for(int i=0;i<attendeesArr.length();i++)
		{
			JSONObject invlObj = attendeesArr.getJSONObject(i);
			String attendee_id = invlObj.getString("id");
			if(invlObj.getJSONArray("answers").length()!=0)
			{
				JSONArray answerArr = invlObj.getJSONArray("answers");
				for(int j=0;j<answerArr.length();j++)
				{
					JSONObject ansObj = answerArr.getJSONObject(j);
					if(ansObj.has("answer"))
					{
						String ques_id = ansObj.getString("question_id");
						String ans = ansObj.getString("answer");
						String recds[] = {attendee_id,ques_id,ans};
						writer.println(recds);
						modInfo.incRowCount();
					}	
				}
			}
		}

	}

	/**
	 * Formats epoch milliseconds as UTC in ISO-8601 with a literal Z; for example, 0 gives
	 * "1970-01-01T00:00:00Z". A new formatter is built on each call because SimpleDateFormat is
	 * not thread-safe.
	 */
	public static String getTimeInUTC(long longTime)
	{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC")); //NO I18N
		return sdf.format(new Date(longTime));
	}
}
