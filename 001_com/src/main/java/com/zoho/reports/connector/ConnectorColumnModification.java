/*
 * Compares a connector's incoming field map with the columns already linked to a view, and builds
 * XML change lists for renames, type changes and deletions. Every constructor except the
 * no-argument one calls processColumns. That method reads the view config from the cache and
 * matches each incoming field ID to a linked column through getConnColDetails. It records fields
 * with no match as new, and queues linked columns that were not matched for deletion. Callers read
 * the public flags and lists afterwards. doModColProcess and doDelColProcess then wrap the
 * collected fragments in a data root and apply them through DesignViewController.modifyTable.
 * checkAndThrowIfSelColDeleted reads delCols, so it only finds something after processColumns has
 * run.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DesignViewController;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class ConnectorColumnModification {
	private static final Logger LOGGER = Logger.getLogger(ConnectorColumnModification.class.getName());
	protected long objId;
	protected ZDBRequest req;
	/**
	 * Keyed by connector field ID. Each value holds the new column name at [0], the target type at
	 * [1], and a geo role at [2] only when the array has length 3.
	 */
	protected HashMap<String, Object[]> fieldDetsMap = null;

	public boolean isColModified = false;
	public boolean isColDeleted = false;

	protected StringBuilder modColXml = new StringBuilder();
	protected StringBuilder delColXml = new StringBuilder();

	public boolean isColAdded = false;
	public ArrayList<String> newColFields = new ArrayList<String>();

	public ArrayList<String> delColFields = new ArrayList<String>();
	/**
	 * Field IDs in this list are never queued for deletion, even when they are absent from
	 * fieldDetsMap; null means none are skipped.
	 */
	private ArrayList<String> fieldIdsToSkipDeletion = null;
	public ArrayList<Long> delCols = new ArrayList<Long>();

	/**
	 * Starts as an empty string, so the equals checks in processColumns still run when a
	 * constructor without connService is used.
	 */
	public String connService = "";

	public ConnectorColumnModification() {

	}

	public ConnectorColumnModification(long objId, ZDBRequest req, HashMap<String, Object[]> fieldDetsMap,
			ArrayList<String> fieldIdsToSkipDeletion) throws Exception {
		this.objId = objId;
		this.req = req;
		this.fieldDetsMap = fieldDetsMap;
		this.fieldIdsToSkipDeletion = fieldIdsToSkipDeletion;
		processColumns();
	}

	public ConnectorColumnModification(long objId, ZDBRequest req, HashMap<String, Object[]> fieldDetsMap)
			throws Exception {
		this.objId = objId;
		this.req = req;
		this.fieldDetsMap = fieldDetsMap;
		processColumns();
	}

	public ConnectorColumnModification(long objId, ZDBRequest req, HashMap<String, Object[]> fieldDetsMap,
			ArrayList<String> fieldIdsToSkipDeletion, String connService) throws Exception {
		this.objId = objId;
		this.req = req;
		this.fieldDetsMap = fieldDetsMap;
		this.fieldIdsToSkipDeletion = fieldIdsToSkipDeletion;
		this.connService = connService;
		processColumns();
	}

	/**
	 * For each incoming field, the inner loop scans every linked column, so the work grows as
	 * incoming count times linked count. IDs of matched columns collect in existColList, which the
	 * deletion pass below depends on.
	 */
	protected void processColumns() throws Exception {
		ArrayList<Long> existColList = new ArrayList<>();
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Map<Long, Object[]> viewColsMap = vc.viewColsMap;
		HashMap<Long,String> colIdVsFieldMap = vc.getConnColDetails();
		Iterator<String> keyIte = fieldDetsMap.keySet().iterator();
		while (keyIte.hasNext()) {
			String newColName = keyIte.next();
			boolean isNewColumn = true;
			Iterator<Long> ite = colIdVsFieldMap.keySet().iterator();
			while(ite.hasNext()) {
				Long colId = ite.next();
				String fieldId = colIdVsFieldMap.get(colId);
				if (fieldId != null && fieldId.equals(newColName)) {
					Object[] curFldDets = fieldDetsMap.get(newColName);
					Object[] colDetArr = viewColsMap.get(colId);
					setModColXMLStr(colDetArr, (String) curFldDets[0], (Long) curFldDets[1],
							(curFldDets.length == 3) ? (Integer) curFldDets[2] : null);
					// Records the matched column's ID from its detail row so that the deletion
					// pass leaves this column in place.
					existColList.add((Long) colDetArr[0]);
					isNewColumn = false;
					break;
				}
			}
			// FOR CRM
			if ((isNewColumn
					&& (connService.equals(ConnectorService.CRM.getService())
							|| connService.equals(ConnectorService.ZOHOCRM.getService()))
					&& Pattern.matches("([0-9])\\w+", newColName))
					// FOR OTHERS
					|| (isNewColumn
							&& !(connService.equals(ConnectorService.CRM.getService())
									|| connService.equals(ConnectorService.ZOHOCRM.getService())))) {
				// For non-CRM services every unmatched field counts as added. For CRM services
				// only whole IDs that match a digit followed by one or more word characters count:
				// "12345" counts, while "7" and "Custom_1" are ignored.
				isColAdded = true;
				newColFields.add(newColName);
			}
		}
		// Second pass: every linked column not matched above becomes a deletion (its field ID, its
		// column ID and an XML fragment), unless its field ID is in fieldIdsToSkipDeletion.
		Iterator<Long>ite = colIdVsFieldMap.keySet().iterator();
		while(ite.hasNext()) {
			long	colId = ite.next();
			String	fieldId = colIdVsFieldMap.get(colId);
			if (!existColList.contains(colId)
					&& !(fieldIdsToSkipDeletion != null && fieldIdsToSkipDeletion.contains(fieldId))) {
				delColFields.add(fieldId);
				delCols.add(colId);
				setDelColXMLStr(colId);
			}
		}
	}

	/**
	 * Inserts one (column ID, field ID) row per incoming field through ZDBInsertSFColDetails. The
	 * column ID is resolved by ConnectorUtil.getZDBColumnDet from the field's new name at [0].
	 * Nothing is written when fieldDetsMap is empty.
	 */
	public void updateConnColInfoDataModel() throws Exception {
		ArrayList<Object[]> colDetInfo = new ArrayList<Object[]>();
		ArrayList<Object[]> vc = ZDBCacheAPI.getConfig(objId, req).viewCols;
		Iterator<String> ite = fieldDetsMap.keySet().iterator();
		while (ite.hasNext()) {
			String fieldId = ite.next();
			Object[] colDetArr = new Object[2];
			colDetArr[0] = (Long) ConnectorUtil.getZDBColumnDet((String) fieldDetsMap.get(fieldId)[0], vc, 0);
			colDetArr[1] = fieldId;
			colDetInfo.add(colDetArr);
		}
		if (colDetInfo.size() > 0) {
			SQLQueryAPI.executeUpdate("ZDBInsertSFColDetails", new Object[][] { { "COLINFO", colDetInfo } }, null,
					true);
		}
	}

	public void setModColXMLStr(Object[] colDet, String newColName, Long colType, Integer geoRole) throws Exception {
		LOGGER.log(Level.FINE, "setModColXMLStr - OBJID: {0} colDet: {1} colType: {2} newColName: {3}", new Object[] {objId, colDet,colType, newColName});
		if (colDet!= null ) {
			String str ="colDet: ";
			for(Object col : colDet) {
				str += col + " ";
			}
			LOGGER.log(Level.FINE, str);
		}
		if(colType == ZDBUserDefinedTypeAPI.INVALIDTYPE) {
			return;
		}
		// The detail row gives the current type at [17], the current name at [2] and the column ID
		// at [0].
		Long zrDatatype = (Long) colDet[17];
		boolean plainToGeoChange = zrDatatype.equals(ZDBUserDefinedTypeAPI.PLAIN)
				&& colType.equals(ZDBUserDefinedTypeAPI.GEO);
		boolean dateDatatypeAllowed = (zrDatatype.equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE) || zrDatatype.equals(ZDBUserDefinedTypeAPI.DATE))
				&& (colType.equals(ZDBUserDefinedTypeAPI.DATE) || colType.equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE));

		// A type change is accepted only between two date kinds, from a multi-line column, from
		// plain to geo, or when canDataTypeBeChanged agrees. With the base hook, a plain column
		// arriving as DATE throws CONN_DATATYPE_CHANGE.
		if (!(dateDatatypeAllowed || //
				zrDatatype.equals(ZDBUserDefinedTypeAPI.MULTI_LINE)
				|| canDataTypeBeChanged(zrDatatype, colType, colDet, newColName) || plainToGeoChange)) {
			throw new ZDBException(ConnectorErrorCodes.CONN_DATATYPE_CHANGE, null, null, objId, newColName,
					((String) colDet[2]), colType, zrDatatype);
		}

		// A type attribute is written only when the types differ and neither the multi-line rule
		// nor the date-to-date rule covers the pair. Plain to geo adds both DATATYPE and GEOROLE.
		boolean dataTypeChangeNeeded = !zrDatatype.equals(colType)
				&& !zrDatatype.equals(ZDBUserDefinedTypeAPI.MULTI_LINE) && !dateDatatypeAllowed;

		boolean isNameOrDatatypeModified = !((String) colDet[2]).equals(newColName) || dataTypeChangeNeeded;

		if (isNameOrDatatypeModified) {
			isColModified = true;
			// Each later attribute begins by closing the previous quote. Example: column 42
			// renamed to Amount with its type kept gives <T FIELDID="42" FIELDNAME="Amount"
			// ___oper="2" />.
			modColXml.append("<T FIELDID=\"").append((Long) colDet[0]);
			if (!((String) colDet[2]).equals(newColName)) {
				modColXml.append("\" FIELDNAME=\"").append(EscapeUtil.escSplCharsAsXML(newColName));
			}
			if (dataTypeChangeNeeded) {
				modColXml.append("\" DATATYPE=\"").append(EscapeUtil.escSplCharsAsXML(colType));
				if(plainToGeoChange) {
					modColXml.append("\" GEOROLE=\"").append(EscapeUtil.escSplCharsAsXML(geoRole));
				}
			}
			modColXml.append("\" ___oper=\"").append(2).append("\" />");
		}
	}
	
	/**
	 * The base version allows only identical types. It is public and non-final, so a subclass can
	 * override it and use colDet and newColName to allow more.
	 */
	public boolean canDataTypeBeChanged(Long zrDatatype, Long colType, Object[] colDet, String newColName) throws Exception {
		return colType.equals(zrDatatype);
	}

	/**
	 * Appends a fragment with ___oper 3; the modification fragments use 2.
	 */
	public void setDelColXMLStr(long colId) {
		isColDeleted = true;
		delColXml.append("<T FIELDID=\"").append(colId).append("\" ___oper=\"").append(3).append("\" />");
	}

	/**
	 * Does nothing unless setModColXMLStr recorded a change. Otherwise it logs the XML on the
	 * request, wraps the fragments in a data root, parses them and applies them with the current
	 * time.
	 */
	public void doModColProcess() throws Exception {
		if (!isColModified) {
			return;
		}
		RequestLogUtil.addToAddtnlLogParams(req,
				"###Modified Columns XML for " + objId + " :" + modColXml.toString() + "###");
		InputSource source = new InputSource(new java.io.StringReader("<data>" + modColXml.toString() + "</data>"));
		Document doc = ZDBGeneralUtil.parseXMLFromRequest(source, "placeOfCall", req);
		DesignViewController.modifyTable(req, null, Long.valueOf(System.currentTimeMillis()), objId, doc, true, true);
	}

	/**
	 * Same flow as doModColProcess for the deletion fragments, with an extra INFO log line.
	 */
	public void doDelColProcess() throws Exception {
		if (!isColDeleted) {
			return;
		}
		RequestLogUtil.addToAddtnlLogParams(req,
				"###Deleted Columns XML for " + objId + " :" + delColXml.toString() + "###");
		LOGGER.log(Level.INFO, "###Deleted Columns XML for : {0} :: {1}", new Object[] {objId,delColXml.toString()});
		InputSource source = new InputSource(new java.io.StringReader("<data>" + delColXml.toString() + "</data>"));
		Document doc = ZDBGeneralUtil.parseXMLFromRequest(source, "placeOfCall", req);
		DesignViewController.modifyTable(req, null, Long.valueOf(System.currentTimeMillis()), objId, doc, true, true);
	}

	/**
	 * Collects the queued deletions whose field ID is in selCols; for CRM services only IDs
	 * matching the numeric pattern are checked. Only when failCount is below 1 does it ask
	 * ConnectorUtil.getToDeleteObjects for dependents, and it throws CONN_COL_DELETE_FAILED if any
	 * exist. With failCount 1 or more it never throws.
	 */
	public void checkAndThrowIfSelColDeleted(ArrayList<String> selCols, int failCount) throws Exception {
		ArrayList<Long> toDeleteIds = new ArrayList<>();
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		for (Long colId : delCols) {
			String connCollId = vc.getConnColDetails().get(colId);
			// CHECK ONLY COL ID FOR CRM NOT CUSTOM COLS
			if (((connService.equals(ConnectorService.CRM.getService())||connService.equals(ConnectorService.ZOHOCRM.getService()) )&& Pattern.matches("([0-9])\\w+", connCollId))
					|| (!(connService.equals(ConnectorService.CRM.getService())||connService.equals(ConnectorService.ZOHOCRM.getService())))) {
				if (selCols.contains(connCollId)) {
					toDeleteIds.add(colId);
				}
			}
		}
		if (!toDeleteIds.isEmpty() && failCount < 1) {
			ArrayList<ConnectorUtil.DeleteInfo> delInfo = ConnectorUtil.getToDeleteObjects(req, vc, toDeleteIds);
			if (!delInfo.isEmpty()) {
				throw new ZDBException(ConnectorErrorCodes.CONN_COL_DELETE_FAILED, null, null, delInfo,
						ConnectorUtil.processDelInfo(delInfo).toString());
			}
		}
	}

}
