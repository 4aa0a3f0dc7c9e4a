/*
 * Holds per-connection state for the projects connector on top of ConnectorDBInfo. It reads the
 * portal ID and option flags from the connection detail row, sorts stored project IDs into lists
 * by status, and compares selected modules with running ones to find new and dropped modules. The
 * module comparison runs in the constructor. The project lists load lazily on the first getter
 * call and are then edited only in memory by the append and delete methods. The mode set at
 * construction or through setMode decides which project list getProjIds returns. It also builds
 * extra JSON tables and a link for an admin page.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRZProjectsDBInfo extends ConnectorDBInfo implements ZRZProjectsConstants 
	{
	/**
	 * Stays null until setTaskIdsTodel is called; nothing in this class reads it apart from its
	 * getter.
	 */
	private List<String> taskIdsToDel					= null;
	ArrayList<String> archivedProjIds	= new ArrayList<String>();
	private List<String> allProjs				= new ArrayList<String>();
	private List<String> importedProjs		= new ArrayList<String>();	
	/**
	 * Keeps every imported ID even after importedProjs has been pruned of IDs marked for deletion.
	 * This lets the pruning loop walk one list while removing from the other.
	 */
	private List<String> allimpProjs			= new ArrayList<String>();
	private List<String> toDelProjs			= new ArrayList<String>();
	private List<String> toAddProjs			= new ArrayList<String>();
	private List<String> archivedProjs				= new ArrayList<String>();
	/**
	 * Makes loadAllStoredProjIds query only once per instance. Because the lists are never
	 * reloaded, later in-memory changes to them are kept.
	 */
	private boolean projIdsLoaded									= false;
	private ArrayList<String> 	newModules		= new ArrayList<String>();
	private List<String> deletedModules			= new ArrayList<String>();
	private boolean hasApprovalCols				= false;
	/**
	 * Stays 0 when the two-argument constructor is used. That matches no fetch mode, so getProjIds
	 * then returns the imported projects.
	 */
	private int mode;
	/**
	 * Keyed by module name; calling addNewColumns again for the same module replaces the earlier
	 * list.
	 */
	private Map<String,ArrayList<String>> newCols = new HashMap();
	
	public ZRZProjectsDBInfo(long connDBInfoId,ZDBRequest req) throws Exception
		{
		super(connDBInfoId,req);
		// Called in the constructor so the new and deleted module lists are ready before any
		// getter runs. It depends on selModules and the running module data already set up by the
		// superclass constructor.
		loadZProjectsActiveDeletedModules();
		}
	public ZRZProjectsDBInfo(ZDBRequest req, long connDBInfoId,int mode) throws Exception
		{
		this(connDBInfoId,req);
		this.mode = mode;
		}
	public void setMode(int mode)
		{
		this.mode = mode;
		}
	@Override
	public String getDBInfoQuery() 
		{
		return "ZDBGetZProjectsConnDetails";
		}
	
	
	public void setPortalName(String clientName)
		{
		// Writes the value into position 12 of the row inherited from the superclass, overwriting
		// whatever the loaded row held there.
		this.commonConnDBInfo[12] = clientName;
		}
	
	public Long getPortalId()
		{
		// Reads through toString, so the stored value may be a number or a string. A null value
		// throws NullPointerException, and text that is not a whole number throws
		// NumberFormatException.
		return Long.parseLong(this.connDBInfoDetails[PORTAL_ID].toString());
		}
	
	public Boolean getArchivedStatus()
		{
		// This is a direct cast, so the stored value must be a Boolean or null; any other type
		// throws ClassCastException.
		return (Boolean) this.connDBInfoDetails[ARCHIVE_STATUS];
		}
	public Boolean getNewProjStatus()
		{
		return (Boolean) this.connDBInfoDetails[NEW_PROJ_STATUS];
		}
	public Boolean getMigrationStatus()
		{
		return (Boolean) this.connDBInfoDetails[MIGRATION_STATUS];
		}
    public boolean isIncrementalFetch(String module,int mode)
		{
		// Uses the mode argument, not the field. For example, in sync mode a module at status 600
		// fetches incrementally, but one at 400 does not, because the test is strictly greater
		// than.
		return isSync(mode) && (int) getModDetsArr(module)[1] > ZP_MOD_INITIAL_SUCCESS_STATUS;
		}
    
    public List<String> getDeletedModules()
		{
		return this.deletedModules;
		}
    
    public ArrayList<String> getNewModules()
		{
		return this.newModules;
		}
    public void setTaskIdsTodel(List<String> taskIds)
		{
		this.taskIdsToDel=taskIds;
		}
	public List<String> getTaskIdsTodel()
		{
		return this.taskIdsToDel;
		}
	public boolean isSync(int mode)
		{
		// Only mode 200 counts as a sync; the add-projects mode 300 does not.
		if(mode == ZP_SYNC_FETCH_MODE)
			{
			return true;
			}
		return false;
		}
	public Long getLastFetchedTime() throws Exception
		{
		// Element 3 of the Users module row is used as the time for the whole connection.
		// getModOBJID reads element 2 and the status checks read element 1.
		return (Long) getModDetsArr(ZR_USERS_MODULE)[3];
		}
	public Long getModOBJID(String module) throws Exception
		{
		return (Long) getModDetsArr(module)[2];
		}
	public List<String> getImportedProjIds() throws Exception
		{
		return getReqProjIds(ZP_IMPORTED_PROJECTS);
		}
	public List<String> getToAddProjIds() throws Exception
		{
		return getReqProjIds(ZP_TOADD_PROJECTS);
		}
	public List<String> getToDelProjIds() throws Exception
		{
		return getReqProjIds(ZP_TODEL_PROJECTS);
		}
	public List<String> getArchivedProjIds() throws Exception 
		{
		return getReqProjIds(ZP_ARCHIVED_PROJECTS);
		}
	public ArrayList<String> getAllSelectedProjs() throws Exception
		{
		// Returns a new list, so callers can change it without touching the cached lists. Projects
		// marked for deletion are left out, and so is an imported ID that is also marked for
		// deletion, because loading prunes it from the imported list.
		loadAllStoredProjIds(connectorDBInfoId);
		ArrayList<String> allProjects = new ArrayList();
		allProjects.addAll(getImportedProjIds());
		allProjects.addAll(getToAddProjIds());
		allProjects.addAll(getArchivedProjIds());
		return allProjects;
		}
	public List<String> getProjIds() throws Exception
		{
		// Returns the cached list itself, not a copy, so a caller that changes it changes this
		// object's state.
		return (mode == ZP_ADD_PROJECTS_MODE) ? getToAddProjIds() : getImportedProjIds();
		}
	public void loadAllStoredProjIds(long connectorDBInfoId) throws Exception
		{
		if(this.projIdsLoaded)
			{
			return;
			}
		// The flag is set before the query runs. If the query or the parsing throws, later calls
		// do not retry and see whatever the lists held when it failed.
		projIdsLoaded = true;
		// Each row is [project ID, status], and both parts are read through toString; a status
		// that is not an integer throws NumberFormatException.
		ArrayList<Object[]> list = ZRZProjectsUtil.getAllStoredProjIds(connectorDBInfoId);	//[PROJID,STATUS]
		for(int i = 0;i<list.size();i++)
			{
			Object[] det = list.get(i);
			String projId = det[0].toString();
			allProjs.add(projId);
			int status = Integer.parseInt(det[1].toString());
			switch(status)
				{
				case ZP_IMPORTED_PROJECTS :
					{
					importedProjs.add(projId);
					allimpProjs.add(projId);
					break;
					}
				case ZP_TODEL_PROJECTS :
					{
					toDelProjs.add(projId);
					break;
					}
				case ZP_TOADD_PROJECTS :
					{
					toAddProjs.add(projId);
					break;
					}
				case ZP_ARCHIVED_PROJECTS :
					{
					archivedProjs.add(projId);
					break;
					}
				}
			}
		// One project ID may appear with two statuses. For example, rows (A,0), (B,0) and (A,1)
		// leave importedProjs as [B], allimpProjs as [A,B] and toDelProjs as [A].
		if(toDelProjs.isEmpty())
			{
			return;
			}
		for(int i = 0;i<allimpProjs.size();i++)
			{
			if(toDelProjs.contains(allimpProjs.get(i)))
				{
				// remove(Object) drops only the first match, so an ID stored twice as imported
				// removes one copy per pass of the loop.
				importedProjs.remove(allimpProjs.get(i));
				}
			}
		return;
		}
	public List<String> getReqProjIds(int type) throws Exception
		{
		loadAllStoredProjIds(connectorDBInfoId);
		List<String> list = null;
		// For a type outside the four known codes the method returns null, not an empty list.
		switch(type)
			{
			case ZP_IMPORTED_PROJECTS :
				{
				list = importedProjs;
				break;
				}
			case ZP_TODEL_PROJECTS :
				{
				list = toDelProjs;
				break;
				}
			case ZP_TOADD_PROJECTS :
				{
				list = toAddProjs;
				break;
				}
			case ZP_ARCHIVED_PROJECTS :
				{
				list = archivedProjs;
				break;
				}
			}
		return list;
		}
	
	public List<String> getAllProjs()
		{
		return allProjs;
		}
	
	public void appendNewProjects(List<String> newProjs)
		{
		// Adds IDs without checking for duplicates and without loading first. If this runs before
		// any getter, the later load adds the stored IDs after these ones.
		toAddProjs.addAll(newProjs);
		}
	
	public JSONArray getOldMainModules()
		{
		// Keeps the order of selModules.
		Iterator<String> it =		this.selModules.iterator();
		JSONArray arr 		=		new JSONArray();
		while(it.hasNext())
			{
			arr.put(it.next());
			}
		return arr;
		}
	public void delFromActiveProjIds(List<String> toRemoveProjIds) throws Exception
		{
		if(toRemoveProjIds != null)
			{
			// Uses the getter so the cache is loaded first. The field is then replaced by a new
			// list, so lists returned earlier by getImportedProjIds keep their old contents. A
			// null argument leaves the state unchanged.
			List<String> importedProjs = getImportedProjIds();
			List<String> activeProjs = new ArrayList();
			for(int i = 0;i<importedProjs.size();i++)
				{
				if(!toRemoveProjIds.contains(importedProjs.get(i)))
					{
					activeProjs.add(importedProjs.get(i));
					}
				}
			this.importedProjs = activeProjs;
			}
		}
	
	public void delFromNewAddProjIds(List<String> toRemoveProjIds) throws Exception
		{
		if(toRemoveProjIds != null)
			{
			// Works like delFromActiveProjIds, but on the to-add list; lists returned earlier keep
			// their old contents.
			List<String> newProjs = getToAddProjIds();
			List<String> activeProjs = new ArrayList();
			for(int i = 0;i<newProjs.size();i++)
				{
				if(!toRemoveProjIds.contains(newProjs.get(i)))
					{
					activeProjs.add(newProjs.get(i));
					}
				}
			this.toAddProjs = activeProjs;
			}
		}
	
	//Append to imported projects
	public void appendToImportedProjIds(List<String> projIds)
		{
		// Adds IDs without loading the cache or checking for duplicates.
		importedProjs.addAll(projIds);
		}
	public boolean checkFetchStatus(Integer... arr) throws Exception
		{
		// Returns true only if every running module's status is one of the given codes. With no
		// running modules it returns true; with no codes given it returns false as soon as any
		// module is running.
		Map<String,Object[]> modInfo = getRunningModsMap();
		List<Integer> state = Arrays.asList(arr);
		for(Map.Entry<String, Object[]> entry : modInfo.entrySet())
			{
			// Element 1 must be an Integer, because the cast unboxes it; a null value throws
			// NullPointerException.
			int status = (int)entry.getValue()[1];
			if(!state.contains(status))
				{
				return false;
				}
			}
		return true;
		}
	public void loadZProjectsActiveDeletedModules() throws Exception
		{
		// Both lists are only appended to, so calling this a second time duplicates their entries;
		// the constructor calls it once.
		ArrayList<String> runningMods		=		getRunningModsList();
			for(int j=0;j<selModules.size();j++)
				{
				String module=selModules.get(j);
				if(!runningMods.contains(module))
					{
					newModules.add(module);
					}
				}
			for(int j=0;j<runningMods.size();j++)
				{
				String mod=runningMods.get(j);
				if(!selModules.contains(mod))
					{
					deletedModules.add(mod);
					}
				}
		}
	public boolean isnewModule(String module,int mode)
		{
		// For example, in sync or add-projects mode a module at status 301 is new, while one at
		// 400 is not. In initial fetch mode the method always returns false.
		if(mode==ZRZProjectsDBInfo.ZP_SYNC_FETCH_MODE || mode==ZRZProjectsDBInfo.ZP_ADD_PROJECTS_MODE)
			{
			if((int)getModDetsArr(module)[1] < ZP_MOD_INITIAL_SUCCESS_STATUS)
				{
				return true; 
				}
			}
		return false;	
		}
	public void setApprovalCols(boolean hasApprovalCols)
		{
		this.hasApprovalCols = hasApprovalCols;
		}
	public boolean getApprovalCols()
		{
		return this.hasApprovalCols;
		}
	public void addNewColumns(String module,ArrayList<String> newColsList) throws JSONException 
		{
		newCols.put(module,newColsList);
		}
	public Map<String,ArrayList<String>> getNewColsDetails()
		{
		return newCols;
		}
	@Override
	public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception 
		{
		List<Object[]> ZRZProjConnInfo = new ArrayList();
		// The values are placed in the same order as the column headings passed below.
		ZRZProjConnInfo.add(new Object[]
			{
			connectorDBInfoId,
			getPortalId(),
			getArchivedStatus(),
			getNewProjStatus(),
			getMigrationStatus()
			});
		JSONObject projDetJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]
			{
			"ConnectorDBInfoId",
			"Portal ID",
			"Retain Archived Projects",
			"Add New Projects",
			"Task Status migration"
			},ZRZProjConnInfo,"ZRZProjectsConnInfo Table Details",new Integer[]
			{-1});
		dbConfigArr.put(projDetJSON);
		}

	@Override
	public JSONArray getOtherTableDetsForAdminPage() throws Exception
		{
		JSONArray otherTablesArr = new JSONArray();
		
		List<Object[]> projectsIds = ZRZProjectsUtil.getAllStoredProjIds(connectorDBInfoId);
		JSONObject projectsStatusJSON = ConnectorUtil.constructJSONForTableStruct  (new Object[]
				{
				"Project ID",
				"Status"
				},projectsIds,"Zoho Projects imported Projects status",new Integer[]{-1});
		otherTablesArr.put(projectsStatusJSON);
		
		List<Object[]> downloadIds = ZRZProjectsUtil.getAllDownloadIds(connectorDBInfoId);
		JSONObject projDownloadINfoJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]
				{
				"CONNMODINFOID",
				"MODE",
				"DOWNLOAD ID"
				},downloadIds,"Zoho Projects DownloadInfo",new Integer[]{-1});
		otherTablesArr.put(projDownloadINfoJSON);
		
		List<Object[]> ZRZProjectsMapInfo = new ArrayList();
		// The lookup uses the portal ID as a string and the connection's service name. Elements
		// are placed in heading order, taking element 2 before element 1.
		Object[] zpzrMap=ConnectorUtil.getConnUserInfo(getPortalId().toString(),ConnectorUtil.getServiceName(getConnectorDBInfoId()));
		ZRZProjectsMapInfo.add(new Object[]{
				zpzrMap[0],
				zpzrMap[2],
				zpzrMap[1],
				zpzrMap[3],
				zpzrMap[4]
				});
		JSONObject projectsUserMapJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]
				{
				"Portal ID",
				"DBID",
				"ZUID",
				"CONNECTORDBINFOID",
				"SERVICE"
				},ZRZProjectsMapInfo,"Zoho Projects Portal and Zoho Reports Database Map",new Integer[]{-1});
		otherTablesArr.put(projectsUserMapJSON);
		
		return otherTablesArr;
	}
	@Override
	public JSONArray getTextLinksForAdminPage() throws Exception
		{
		JSONArray textLinks = new JSONArray();
		
	    JSONObject obj = new JSONObject();
	        obj.put("text","Zoho Projects Details");
	        // Builds the link from the current request's scheme, the server URL and the context
	        // name. The query string carries the database ID and the connection info ID.
	        String urlStr = req.getScheme() + "://" + ZDBGeneralUtil.getAnalyticsServerUrl() + req.getReportsContextName();
	        urlStr = urlStr + "/connector/zohoprojects/ZProjectsDetails.jsp?DBID="+getDBID()+"&CONNDBINFOID="+connectorDBInfoId;
	        obj.put("link",urlStr);
	    textLinks.put(obj);
	    
		return textLinks;
		}
	}
