/*
 * Serves the browser-facing steps for importing files that an on-premise agent reads from the
 * user's machine. This covers file previews, first-time and into-existing-table imports,
 * connection edits, sync settings and removal. Requests are routed by the ZDBACTION parameter.
 * Read-only actions go through execute, and actions that write go through executeInTxn. Previews
 * run in two rounds: the first sends a sample-collection task to the agent and returns its task
 * id. The second, carrying AGENT_TASKID, reads the collected sample and parses it into a table
 * script. Imports create or reuse the database, connection and table, send the agent a
 * data-collection task, and register the schedule keyed by connection id.
 */
package com.zoho.reports.agent.importutil;

import com.adventnet.zoho.db.api.ZDBReportAPIUtil;
import com.adventnet.zoho.db.api.ZDBReportClientAPIUtil;
import com.adventnet.zoho.db.clouddb.CloudDBConstants;
import com.adventnet.zoho.db.clouddb.ZRCloudDBAPI;
import com.adventnet.zoho.db.common.TxnAction;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportDataController;
import com.adventnet.zoho.db.importutil.ZDBImportAPI;
import com.adventnet.zoho.db.importutil.ZDBImportSchedule;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentDBTaskAPI;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONObject;

public class ZROnPremiseImport extends TxnAction implements ZROnPremiseImportConstants{

	/**
	 * Handles the read-only actions: previews, edit-connection details and sync details. None of
	 * these names appear in executeInTxn's list, so each action is matched in only one of the two
	 * methods. Every request, matched or not, then goes on to the base class's execute.
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		ZDBRequest req = new ZDBRequestHttpImpl(request);
		String action = req.getRequiredParam("ZDBACTION");
		
		if(action.equals("SHOWFILEPREVIEW")) {
			showPreviewForFile(response.getWriter(),req, response);
        }

        else if ( action.equals( "SHOWFILEPREVIEWFOREXISTIMP" ) )
        {
			showPreviewForExistImport( response.getWriter(), req , response);
		}
		else if(action.equals("EDITCONNECTION"))
		{
			fetchDetForEditConnLocalFile(req,response);
		}
		
		else if(action.equals("FETCHSYNCDET"))
		{
			fetchSyncDet(req,response);
		}

		return super.execute(mapping, form, request, response);
	}

	/**
	 * Handles the actions that create or change data. It always returns null, so handlers reply by
	 * writing to the response directly rather than through a forward.
	 */
	@Override
	public ActionForward executeInTxn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		ZDBRequest req = new ZDBRequestHttpImpl(request);
		String action = req.getRequiredParam("ZDBACTION");
		if(action.equals("CREATEFILEDATASRCANDTBL"))
        {
			newImportCreateLocalFileTbl( response.getWriter(),req, response);
		}
		
        else if(action.equals("SYNCNOW"))
		{
			// SYNCNOW needs both ids as long parameters; a missing one makes the getRequired call
			// fail before any sync starts.
			Long connId=req.getRequiredLongParam("CONNECTIONID");
			Long dbId=req.getRequiredLongParam("DBID");
			ZROnPremiseImportAPI.connectorSyncNow(connId,dbId,req.getZUID(),req);
		}
		
        else if(action.equals("EXISTIMPORTLOCALFILE"))
		{
			existImportCreateLocalFileTbl(response.getWriter(),req, response);
		}

		else if(action.equals("SAVEEDIT"))
		{
			saveEditConn(req,response);
			
		}
		
        else if(action.equals("SAVESYNC"))
		{
			saveSync(req,response);
			
		}
        else if(action.equals("REFETCHLOCALFILETBL"))
        {
        	ZROnPremiseImportAPI.syncLocalFileTable(req.getRequiredLongParam("CONNECTIONID"), req.getRequiredLongParam("OBJID"), req);	
        }
		else if(action.equals("DELETECONNECTOR"))
        {
			// The data source is removed before the plain-text confirmation is written, so the
			// message only goes out if removal did not throw.
			ZROnPremiseImportAPI.deleteLocalFileDatasource(req.getRequiredLongParam("CONNECTIONID"), req.getRequiredLongParam("DBID"),req);
            response.getWriter().write("Data Source removed successfully");
        }

		return null;
	}

	/**
	 * Builds a preview for a file not yet imported, in two rounds told apart by AGENT_TASKID.
	 * Without it, the caller's right to use the agent named in CONNDETAILS is checked and a sample
	 * task is sent, and only the task id is returned. With it, the sample collected for TABLENAME
	 * is parsed into a sample table script.
	 */
	private static void showPreviewForFile(PrintWriter out, ZDBRequest req, HttpServletResponse response) throws Exception {

		String connDetails = req.getParameter("CONNDETAILS");
        JSONObject dataSource = new JSONObject(connDetails);
        List<String> pathList = new ArrayList<>();
        String tblName = req.getParameter("TABLENAME");
        if( req.getParam("AGENT_TASKID")==null){
            // AGENTID must be a string-parsable number inside CONNDETAILS; the check runs before
            // any task is sent to that agent.
            ZRAgentAPI.validateAgentOwnerOrAnalyticsAdmin(Long.parseLong(dataSource.getString("AGENTID")) , req );
            // A connection id of -1 is passed because no connection exists yet for a new file.
            String taskId = ZRAgentDBTaskAPI.sendSampleDataCollectionFromFileTask(-1l, dataSource,  ZRAgentDBTaskAPI.creatFileModuleForSampleCollection(dataSource));

            JSONObject result = new JSONObject();
            result.put("AGENT_TASKID", taskId);

            out.write(result.toString());

            return ;
        }

		File fileObj=null;
        // The sample map is keyed by table name, so TABLENAME must match the name used when the
        // sample task was built in the first round.
        fileObj = new File((String)ZRAgentUtil.generateSampleCSVFromRedis(req).get(tblName));

		String fileNamePart = fileObj.getName();
		// parseData reads the file name and location from these request attributes, so they must
		// be set before it is called.
		req.setAttribute("FILENAME",fileNamePart);
        req.setAttribute("LOCATION","ONPREMISE");
		StringBuilder strBuf=new StringBuilder();
		ImportDataController impDataCont = new ImportDataController();
		impDataCont.parseData((ZDBRequestHttpImpl) req,strBuf,true,true);

        JSONObject preview = new JSONObject();
        preview.put("SAMPLETBLSCRIPT",strBuf.toString());
        preview.put("FILENAME",fileNamePart);

        out.write(preview.toString());
	}

	/**
	 * Same two-round preview as showPreviewForFile, but for a table that already exists. The
	 * connection must own OBJID. The agent task is built from the stored connection details and
	 * FILEPATH instead of client-sent CONNDETAILS.
	 */
	private static void showPreviewForExistImport( PrintWriter out, ZDBRequest req , HttpServletResponse response)throws Exception {
		
		Long connId = req.getRequiredLongParam("CONNECTIONID");
		Long objId = req.getRequiredLongParam("OBJID");
		String filePath = req.getRequiredParam("FILEPATH");
		ZROnPremiseImportAPI.checkAndThrowValidConnIdWithOBJID(connId, objId, req);

        // The reports table name is used both when building the sample task and as the key when
        // reading the sample back. That keeps the two rounds consistent without the client sending
        // a table name.
        String reportsTblName = ZRAgentUtil.getTableNameFromObjId(objId);
		Object[] connDetails = ZROnPremiseImportAPI.getLocalFileDataSourceDetails(connId);

        if( req.getParam("AGENT_TASKID")==null){
            ZRAgentAPI.validateOrgUserToSendAgentTask((Long)connDetails[10], (Long)connDetails[1], req);
            String taskId = ZRAgentDBTaskAPI.sendSampleDataCollectionFromFileTask(-1l, ZRAgentUtil.constructDataSourceJsonForFile(connDetails),  ZRAgentDBTaskAPI.creatFileModuleForSampleCollection(filePath, reportsTblName));

            JSONObject result = new JSONObject();
            result.put("AGENT_TASKID", taskId);

            out.write(result.toString());

            return ;
        }

        File fileObj=null;
        fileObj = new File((String)ZRAgentUtil.generateSampleCSVFromRedis(req).get(reportsTblName));
        String fileNamePart = fileObj.getName();
        req.setAttribute("FILENAME", fileNamePart);
        req.setAttribute("LOCATION","ONPREMISE");
        StringBuilder strBuf=new StringBuilder();
        ImportDataController impDataCont = new ImportDataController();
        impDataCont.parseData((ZDBRequestHttpImpl) req,strBuf,true,false);

        JSONObject preview = new JSONObject();
        preview.put("SAMPLETBLSCRIPT",strBuf.toString());
        preview.put("FILENAME",fileNamePart);

		out.write(preview.toString());
	}


    /**
     * Creates a new import from scratch or into a known database. The value -10 marks a database
     * or connection id not yet known. Trace: with no database id in CONNDETAILS, dbId stays -10,
     * so a database is created from DBNAME and DESCRIPTION. Then connId stays -10 too, so a new
     * local-file data source and its sync-now schedule are created. Next the empty table is built,
     * its import properties are stored, and the agent is told to collect the data. Finally the
     * schedule is registered and a JSON summary with the database id is written.
     */
    private static Long newImportCreateLocalFileTbl(PrintWriter out, ZDBRequest req, HttpServletResponse response) throws Exception {

        Long objId = null;
        Long dbId = -10l;
        Long connId = -10l;

        JSONObject params =new JSONObject();

        JSONObject tabledetails = new JSONObject(ZDBReportAPIUtil.urlDecode(req.getParameter("TABLEDETAILS")));
        String connDetails = req.getParameter("CONNDETAILS");
        JSONObject dataSource = new JSONObject(connDetails);
        Long agentId = (Long) dataSource.get(LOCALFILEDATASOURCE_LABEL.get(3));
        if(dataSource.has(LOCALFILEDATASOURCE_LABEL.get(1)))
        {
            // Ids in CONNDETAILS may arrive as JSON numbers or strings; going through
            // String.valueOf and parseLong accepts both.
            dbId = Long.parseLong(String.valueOf(dataSource.get(LOCALFILEDATASOURCE_LABEL.get(1))));
        }
        if(dataSource.has(LOCALFILEDATASOURCE_LABEL.get(0)))
        {
            connId = Long.parseLong(String.valueOf(dataSource.get(LOCALFILEDATASOURCE_LABEL.get(0))));
        }

        String dbName = (String) tabledetails.get("DBNAME");
        if (dbId == -10l) {
            String desc = (String) tabledetails.get("DESCRIPTION");
            dbId = ZDBImportAPI.createDB(dbName, desc, req);
        } else {
            // For an existing database, a connection already tied to this agent and database takes
            // priority over any id sent by the client. This way a second file from the same agent
            // reuses one connection.
            Long connIDFromAgentId = ZROnPremiseImportAPI.getConnIDFromAgentIdAndDbId(agentId, dbId);
            if (connIDFromAgentId != null) {
                connId = connIDFromAgentId;
            }
        }

        if (connId == -10l) {
            connId = createNewLocalFileDataSource(dbId, dataSource, req);
            params.put("ISNEWCONNECTION", true);
            // A new connection gets its sync-now schedule right away, under the type "FILE".
            ZRCloudDBAPI.createSyncNowUpdateSchedule(connId, req,"FILE");
        }

        List objIdArr = new ArrayList<>();
        int onImpErr       = req.getIntParam("ZOHO_ON_FORMAT_ERROR", 0);
        String dateFormat  = req.getParam("ZOHO_DATE_FORMAT");
        String fileName    = req.getRequiredParam("FILENAME");
        String tablename   = (String) tabledetails.get("REPORTSTABLENAME");

        if ( connId != -10l )
        {
            // Confirms the connection belongs to dbId before a table is added under it.
            ZROnPremiseImportAPI.checkAndThrowValidConnIdWithDBID( connId, dbId );
            objId = createNewEmptyTableFromCSVForFile(dbId, onImpErr, dateFormat, fileName, tablename,false,req);
        }

        if (objId != null)
        {
            //updating with conn Id already known
            ZROnPremiseImportAPI.updateLocalFileTblImpProps(connId, objId, (String) dataSource.get(LOCALFILEDATASOURCE_LABEL.get(2)),req,Integer.parseInt((String)tabledetails.get("MAXFETCHLIMIT")));
            // Sync details for the new table start at 0 with no extra value.
            ZROnPremiseImportAPI.updateLocalFileSyncDetailsTableInTxn(connId, objId, 0, null);
        }

        objIdArr.add(0, objId);
        String joinDetailsAsXML = req.getParam( "JOINSLIST" );
        if( joinDetailsAsXML != null ){
            // Lookups are added only when JOINSLIST is present; its value is not read here, only
            // its presence.
            ZRCloudDBAPI.addLookup(objId, dbId, req, response);
        }
        Long zuId = ZDBZIDUtil.getZUIDFromDBId(dbId, req);

        // The sync details are reset to 0 before the agent task is sent. The agent is also checked
        // before any task goes out, so a failed check stops the import after the table already
        // exists.
        ZROnPremiseImportAPI.updateZRLocalFileSyncDetailsTableInTxn(objId, 0);
        ZRAgentAPI.validateOrgUserToSendAgentTask(agentId, dbId,req);
        ZRAgentDBTaskAPI.sendFileDataCollectionTaskToAgentFromFileTask(ZRLocalFileImportScheduleTask.createFileModuleForSingleTable(connId, objId, req), connId);

        // Creating Schedule
        String schedulerName = req.getParameter("SCHEDULERNAME");

        String timeZone = req.getParameter("SCHEDULETIMEZONE");
        if (timeZone == null) {
            // With no SCHEDULETIMEZONE, the schedule uses the time zone stored for the requesting
            // user, found through their email.
            timeZone = ZDBZIDUtil.getUserTimeZone(ZDBZIDUtil.getEmailIdFromZUID(Long.valueOf(req.getZUID()), req, true));
        }
        // Both branches register the schedule with the same arguments. Only a real schedule, one
        // not named "none", also stores the failure-warning mail count, which defaults to 1.
        if(!schedulerName.equals("none")){
            ZDBSchedulerUtil.updateSchedule(Long.toString(connId),"java.lang.String",schedulerName, ZRLocalFileImportScheduleTask.LOCALFILE_IMP_SCHEDULE_DETAILS, true,null, zuId,timeZone,true,CloudDBConstants.ZR_DB_CONNECTOR_THREADPOOL_NAME);
            int schFailWarnMailCnt=req.getIntParam("ZDBSCHFAILWARNCOUNT",1);

            ZROnPremiseImportAPI.updateSchFailWarnMailCntForFile(connId, schFailWarnMailCnt);
        }else{
            ZDBSchedulerUtil.updateSchedule(Long.toString(connId),"java.lang.String",schedulerName, ZRLocalFileImportScheduleTask.LOCALFILE_IMP_SCHEDULE_DETAILS, true,null,zuId,timeZone,true,CloudDBConstants.ZR_DB_CONNECTOR_THREADPOOL_NAME);
        }
        //Creating Schedule Over

        JSONObject res = new JSONObject();
        String localFileName = null;

        if (dataSource.has(LOCALFILEDATASOURCE_LABEL.get(2))){
            localFileName = (String) dataSource.get(LOCALFILEDATASOURCE_LABEL.get(2));
            // getName keeps only the last path part under either separator, so
            // "C:\\data\\sales.csv" gives "sales.csv" for the source label.
            localFileName = FilenameUtils.getName(localFileName);
        }

        res.put("DBID",String.valueOf(dbId));
        res.put("NAME",dbName);
        res.put("EMAILID",req.getEmailId());
        res.put("CLOUDSOURCENAME", "Local File ("+localFileName+")");

        out.write(res.toString());
        return dbId;
    }
	
/**
 * Imports a local file into a table that already exists. It checks that the connection owns OBJID
 * and resets the table's sync details. It then builds the batch parameters and stores the import
 * properties from the parse options in the request. Last, it sends the agent a collection task
 * built from those parameters.
 */
private static void existImportCreateLocalFileTbl(PrintWriter out, ZDBRequest req, HttpServletResponse response) throws Exception {
		
		Long objId = req.getOptionalLongParam("OBJID");
		String connDetails = req.getParameter("CONNDETAILS");
		JSONObject dataSource = new JSONObject(connDetails);
		// The file path comes from the client's CONNDETAILS, not from the stored connection, so a
		// new path can be set for this import.
		String filePath = (String) dataSource.get(LOCALFILEDATASOURCE_LABEL.get(2));

        ArrayList<Long> objIdList = new ArrayList<Long>();
        // The batch-parameter builder takes a list of tables; this import always passes a single
        // one.
        objIdList.add(objId);
		
        Long connId = req.getOptionalLongParam("CONNECTIONID");
        ZROnPremiseImportAPI.checkAndThrowValidConnIdWithOBJID(connId, objId, req);
		Long dbId = req.getOptionalLongParam("DBID");
		String viewName = req.getParameter("EXISTTBLNAME");
		JSONObject tabledetails = new JSONObject(req.getParameter("TABLEDETAILS"));

		int onImpErr       = req.getOptionalIntParam("ZOHO_ON_FORMAT_ERROR");
        String schImpType = req.getParameter("SCHEDULEIMPORTTYPE");
        String matchingcolstr = req.getParameter("MATCHINGCOLS");
        String tableConfig = req.getParameter("TABLECONFIG");
        String dateFormat = req.getParameter("ZOHO_DATE_FORMAT");
        Boolean canAddNewColumn = req.getBooleanParam("CANADDNEWCOLUMN", false);
        Boolean headerPresent = req.getBooleanParam("FIRSTROWISFIELDS", false);
        // Delimiter, quote, separator and skip options default to 0 when absent, and are passed
        // through unchanged to both property builders.
        int delimChar = req.getIntParam("ZOHO_DELIMITER", 0);
        String commentStr = req.getParameter("ZOHO_COMMENTCHAR");
        int quoted = req.getIntParam("ZOHO_QUOTED", 0);
        int thousandSep  = req.getIntParam("ZOHO_THOUSAND_SEP", 0);
        int decimalSep  = req.getIntParam("ZOHO_DECIMAL_SEP", 0);
        int skipTop = req.getIntParam("ZOHO_SKIPTOP", 0);
        JSONObject params =new JSONObject();


        ZROnPremiseImportAPI.updateZRLocalFileSyncDetailsTableInTxn(objId, 0);

        // The parameters are built first because the agent task at the end is made from them
        // rather than from the request.
        params = ZROnPremiseImportAPI.setFileBatchImpParams(dbId,connId,objIdList,filePath,viewName,onImpErr,schImpType,canAddNewColumn,matchingcolstr,tableConfig,dateFormat,headerPresent,delimChar,commentStr,thousandSep,decimalSep,skipTop,quoted,Integer.parseInt((String)tabledetails.get("MAXFETCHLIMIT")),params, req);

        // The matching-columns id is read after the batch parameters are set, so it reflects any
        // columns the builder recorded.
        String matchingColsId = ZROnPremiseImportAPI.getMatchingColsId(objId,req);

        Object[] impProps=ZROnPremiseImportAPI.setImportPropsForLocalFileTbl(objId,schImpType,matchingColsId,dateFormat,onImpErr,canAddNewColumn,connId,filePath,headerPresent,delimChar,commentStr,thousandSep,decimalSep,skipTop,quoted,Integer.parseInt((String)tabledetails.get("MAXFETCHLIMIT")));

        ZDBImportUtil.setImportProps(impProps);

        // The agent is found through the stored connection rather than the client's data, then
        // checked for the caller and dbId before the task is sent.
        Long agentId = ZROnPremiseImportAPI.getAgentIdFromConnId(connId);
        ZRAgentAPI.validateOrgUserToSendAgentTask(agentId , dbId, req);
        ZRAgentDBTaskAPI.sendFileDataCollectionTaskToAgentFromFileTask(ZRLocalFileImportScheduleTask.createFileModuleForSingleTable(objId, params), connId);
	
		JSONObject res = new JSONObject();
		res.put("DBID",String.valueOf(dbId));
		res.put("OBJID",String.valueOf(objId));
		res.put("NAME",viewName);
		res.put("EMAILID",req.getEmailId());
		// The label has no file name here, unlike the new-import reply.
		res.put("CLOUDSOURCENAME","Local File");
	
		out.write(res.toString());
	
	}

	
	/**
	 * Creates the connection record, stamped with the current time and the caller's ZUID. The
	 * agent id and file path are taken from the labels at positions 3 and 2 in CONNDETAILS.
	 */
	private static Long createNewLocalFileDataSource(Long dbId, JSONObject dataSource, ZDBRequest req) throws Exception {
	
		Long connId = ZROnPremiseImportAPI.createLocalFileDataSource(dbId, System.currentTimeMillis(), req.getZUID(), (Long) dataSource.get(LOCALFILEDATASOURCE_LABEL.get(3)),(String) dataSource.get(LOCALFILEDATASOURCE_LABEL.get(2)));
		return connId;
	}

	/**
	 * Creates the table with auto-identify set as passed; the only caller here passes false.
	 */
	private static Long createNewEmptyTableFromCSVForFile(Long dbId, int onFormatError,
			String dataFormat, String fileName, String tableName, boolean autoIdentify, ZDBRequest req) throws Exception {

			Long objid = ZRCloudDBAPI.createEmptyTableWithCSV(dbId, tableName, fileName, dataFormat, onFormatError,autoIdentify, req);
		return objid;
	}

    /**
     * Returns the saved settings of one imported table as JSON. The import-properties row is read
     * by position, and the connection is checked against OBJID. The agent's display status is
     * mapped to a message key and localised, as in "name ( status )".
     */
    public static void fetchDetailsForLocalFile(ZDBRequest req, HttpServletResponse response) throws Exception {

        Long objId = req.getRequiredLongParam("OBJID");
        Long connId = req.getRequiredLongParam("CONNECTIONID");
        Object[] importProps = ZDBImportUtil.getImportProps(objId);
        ZROnPremiseImportAPI.checkAndThrowValidConnIdWithOBJID(connId, objId, req);
        JSONObject result = new JSONObject();
        ZROnPremiseImportAPI.getLocalFileDataSourceDetails(connId);
        ZRAgent zrAgent = ZRAgentAPI.getAgentObj( ZROnPremiseImportAPI.getAgentIdFromConnId( connId )) ;

        // The service name is taken from position 7 of the shared service list.
        String name = CloudDBConstants.SERVICENAME_LIST.get(7);
        result.put("OnPermiseServiceName",String.valueOf(name));
        result.put("CONNECTIONID",String.valueOf(connId));
        result.put("OBJID",String.valueOf(objId));
        result.put("CANADDNEWCOLUMN",importProps[17]);
        result.put("FILEPATH",importProps[3]);
        result.put("BATCHSIZE",importProps[38]);
        result.put("AGENTNAME",zrAgent.getDisplayName()+" ( "+ I18NAPI.getValForRequest(req,( String )ZROnPremiseImportAPI.getAgentStatusMap().get( zrAgent.getDisplayStatus().toString() ))+" ) ");
        result.put("ONIMPERROR",importProps[12]);
        result.put("SCHEDULEIMPORTTYPE",importProps[4]);
        result.put("MATCHCOLS",importProps[5]);

        response.getWriter().write(result.toString());
    }

	 /**
	  * Returns the stored connection as JSON after checking that it belongs to DBID.
	  */
	 private static void fetchDetForEditConnLocalFile(ZDBRequest req, HttpServletResponse response) throws Exception
    {
		 Long connId = req.getRequiredLongParam("CONNECTIONID");
	     Long dbId   = req.getRequiredLongParam("DBID");
	     ZROnPremiseImportAPI.checkAndThrowValidConnIdWithDBID(connId, dbId);
	     Object[] connection = ZROnPremiseImportAPI.getLocalFileDataSourceDetails(connId);
	     JSONObject conn     = ZROnPremiseImportAPI.getConnDetAsJson(connection, req);
	     ZDBReportClientAPIUtil.setJSONContentType(response, "EDITCONNECTION.txt"); // Indicate the name of the transaction
	     response.getWriter().write(conn.toString());
    }

	/**
	 * Lets the database owner move a connection to another agent. The JSON reply always has
	 * connchanged. The agent's name and status are added only when the edit reports a change, so
	 * the client can update its display.
	 */
	private static void saveEditConn(ZDBRequest req, HttpServletResponse response) throws Exception
    {
	   Long connId = req.getRequiredLongParam("CONNECTIONID");
       Long dbId   = req.getRequiredLongParam("DBID");
	   // This check also covers ownership, so only the owner's request reaches the edit.
	   ZROnPremiseImportAPI.checkAndThrowValidConnIdWithDBIDAndDBOwnerForLocalFile(connId, dbId, req);
	   
	   	String connDetails = req.getParameter("CONNDETAILS");
		JSONObject dataSource = new JSONObject(connDetails);
		// The new agent id is read under the same label used when the connection was created.
		Long agentID = (Long) dataSource.get(LOCALFILEDATASOURCE_LABEL.get(3));

		
	   Boolean connChanged = ZROnPremiseImportAPI.editLocalFileDataSource(connId, dbId, agentID,req.getZUID());
	   JSONObject conn     = new JSONObject();
	   
	   conn.put("connchanged",connChanged);
	   if(connChanged)
	   {
		   ZRAgent agent=ZRAgentAPI.getAgentObj(agentID);
		   String agentName=agent.getDisplayName();
		   conn.put("agentname",agentName);
		   conn.put("agentStatus", agent.getDisplayStatus());
	   }
	   
        ZDBReportClientAPIUtil.setJSONContentType(response, "SAVEEDIT.txt"); // Indicate the name of the transaction
        response.getWriter().write(conn.toString());
    }

	/**
	 * Puts the connection id into the reply first, then lets fetchSyncDet fill in the rest once
	 * the owner check passes.
	 */
	private static void fetchSyncDet(ZDBRequest req, HttpServletResponse response) throws Exception
    {
		 Long connId = req.getRequiredLongParam("CONNECTIONID");
		 JSONObject syncDet     = new JSONObject() ;
		 syncDet.put("CONNECTIONID", connId.toString());
	    Long dbId   = req.getRequiredLongParam("DBID");
	    ZROnPremiseImportAPI.checkAndThrowValidConnIdWithDBIDAndDBOwnerForLocalFile(connId, dbId, req);

		ZROnPremiseImportAPI.fetchSyncDet(connId, syncDet, req);
		ZDBReportClientAPIUtil.setJSONContentType(response, "FETCHSYNCDET.txt"); // Indicate the name of the transaction
        response.getWriter().write(syncDet.toString());
    }
	

	/**
	 * Saves the sync schedule for a connection and returns its next run time, the schedule name
	 * and the time zone used. A real schedule uses SCHEDULETIMEZONE, or the user's zone if that is
	 * absent, and stores the failure-warning count, which defaults to 1. The "none" schedule
	 * always uses the user's zone.
	 */
	private static void saveSync(ZDBRequest req, HttpServletResponse response) throws Exception
	{
		Long connId = req.getRequiredLongParam("CONNECTIONID");
	   Long dbId   = req.getRequiredLongParam("DBID");
	    ZROnPremiseImportAPI.checkAndThrowValidConnIdWithDBIDAndDBOwnerForLocalFile(connId, dbId, req);

		String schedulerName = req.getParameter("SCHEDULERNAME");
		String usertimeZone =ZDBZIDUtil.getUserTimeZone(ZDBZIDUtil.getEmailIdFromZUID(Long.valueOf(req.getZUID()), req, true));
		String timeZone=null;
		 if(!schedulerName.equals("none"))
		 {
			 timeZone = req.getParameter("SCHEDULETIMEZONE");
		        	if (timeZone == null) {
		        	timeZone = usertimeZone;
		        }
		        ZDBSchedulerUtil.updateSchedule(Long.toString(connId),"java.lang.String",schedulerName, ZRLocalFileImportScheduleTask.LOCALFILE_IMP_SCHEDULE_DETAILS, true,null, Long.valueOf(req.getZUID()),timeZone,true,CloudDBConstants.ZR_DB_CONNECTOR_THREADPOOL_NAME);
				int schFailWarnMailCnt=req.getIntParam("ZDBSCHFAILWARNCOUNT",1);
				ZROnPremiseImportAPI.updateSchFailWarnMailCntForFile(connId, schFailWarnMailCnt);
		 }
		 else
		 {
			 timeZone=usertimeZone;
		        	ZDBSchedulerUtil.updateSchedule(Long.toString(connId),"java.lang.String",schedulerName, ZRLocalFileImportScheduleTask.LOCALFILE_IMP_SCHEDULE_DETAILS, true,null, Long.valueOf(req.getZUID()),timeZone,true,CloudDBConstants.ZR_DB_CONNECTOR_THREADPOOL_NAME);
		 }
		// The next run time is read after the update, so it matches the schedule just saved.
		String nextSchTime = ZDBSchedulerUtil.getNextScheduleTime("LOCALFILE_IMP_SCHEDULE_DETAILS",connId.toString(), req);
		JSONObject conn     = new JSONObject();
		conn.put("nextschtime",nextSchTime);
		
		TimeZone sch_tz = TimeZone.getTimeZone(timeZone);
		// Short display name without daylight time, for example "IST" for "Asia/Kolkata". An ID
		// TimeZone cannot recognise gives GMT.
		String displayTimeZone=  sch_tz.getDisplayName(false, TimeZone.SHORT);
	
		Object[] schdet=ZDBImportSchedule.getScheduleType(connId, "LOCALFILE_IMP_SCHEDULE_DETAILS");
		// Starts from the localised not-scheduled text and replaces it only when a schedule row
		// exists for the connection.
		String schType=I18NAPI.getValForRequest(req, "zrpt.common.pricing.backup.js.not_sch");
		if(schdet!=null)
		{
			schType=ZDBImportSchedule.getSchedulerName(schdet, req, displayTimeZone);
		}
		conn.put("schtype",schType);
		conn.put("timezone",timeZone);
		
		ZDBReportClientAPIUtil.setJSONContentType(response, "SAVESYNC.txt"); // Indicate the name of the transaction
        response.getWriter().write(conn.toString());
		 
	}

	
}
