/*
 * The stored Eventbrite connection (ZRGetEventBriteDBInfo): organization, encrypted access token
 * and whether new events are added by default; plus the tracked events of ZREventBriteImpEvents
 * (EVENTID, STATUS): 0 imported, 1 newly added, 2 to be removed.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

import java.util.ArrayList;

/**
 * Reading events starts at the constructor, after super, and runs only once there; later status
 * changes in the table are seen only when loadNProcessAllEvents is called again.
 */
public class ZREventBriteDBInfo extends ConnectorDBInfo
{
	/**
	 * These three lists partition the stored event ids by STATUS. loadNProcessAllEvents replaces
	 * each list as a whole and never edits one in place.
	 */
	private ArrayList<String> importedEvents = new ArrayList<String>();
	private ArrayList<String> addedEvents = new ArrayList<String>();
	private ArrayList<String> deletedEvents = new ArrayList<String>();

	public ZREventBriteDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
		loadNProcessAllEvents();
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZRGetEventBriteDBInfo";
	}

	public String getOrgId()
	{
		return String.valueOf(connDBInfoDetails[0]);
	}

	public String getAccessToken() throws Exception
	{
		return EARUtil.decrypt((String) connDBInfoDetails[1]);
	}

	public boolean getAddEventsByDef()
	{
		Object addNewEvents = connDBInfoDetails[2];
		// The flag may be stored as a Boolean or as a number: 1 gives true, while 0, 2 or null
		// give false.
		return addNewEvents instanceof Boolean ? (Boolean) addNewEvents : addNewEvents != null && ((Number) addNewEvents).intValue() == 1;
	}

	public void loadNProcessAllEvents() throws Exception
	{
		ArrayList<String> imported = new ArrayList<String>();
		ArrayList<String> added = new ArrayList<String>();
		ArrayList<String> deleted = new ArrayList<String>();
		// Each row is read as [event id, status], and the id is turned into a String whatever its
		// stored type.
		for(Object[] event : ZREventBriteUtil.getAllEBEventsFrmDB(connectorDBInfoId))
		{
			String eventId = String.valueOf(event[0]);
			switch(((Number) event[1]).intValue())
			{
				case 0:
					imported.add(eventId);
					break;
				case 1:
					added.add(eventId);
					break;
				// Status 2 and any other value not 0 or 1 count as deleted, so an unknown status
				// never lands in the import lists.
				default:
					deleted.add(eventId);
			}
		}
		// The fields are swapped only after the whole loop has run, so a failing read or cast
		// leaves the earlier lists in place.
		importedEvents = imported;
		addedEvents = added;
		deletedEvents = deleted;
	}

	/**
	 * Copies, so callers may change them.
	 */
	public ArrayList<String> getImportedEvents()
	{
		return new ArrayList<String>(importedEvents);
	}

	public ArrayList<String> getAddedEvents()
	{
		return new ArrayList<String>(addedEvents);
	}

	public ArrayList<String> getDeletedEvents()
	{
		return new ArrayList<String>(deletedEvents);
	}

	/**
	 * Imported events first, then the newly added ones.
	 */
	public ArrayList<String> getAllEventsToImp()
	{
		// Deleted events are left out and duplicates are not removed; imported [a, b] and added
		// [c] give [a, b, c].
		ArrayList<String> events = new ArrayList<String>(importedEvents);
		events.addAll(addedEvents);
		return events;
	}
}
