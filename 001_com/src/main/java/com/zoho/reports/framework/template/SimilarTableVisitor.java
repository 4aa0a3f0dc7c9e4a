/*
 * Maps the tables and columns of a reference table onto a second, current table, so that views
 * built on the reference can be rebuilt on the current one. The constructor loads a name map
 * between the two tables, both cached view configs and a folder id from the request.
 * getTableDetails redirects a table name through that map, and getColumnId accepts a destination
 * column only when its type code fits the source's. getSuffix gives new names a dash plus the
 * current table's display name. checkViewCopied does nothing, and getFolderId returns the same
 * folder for every holder.
 */
package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;

import java.util.Map;

public class SimilarTableVisitor extends DefaultTemplateVisitor implements ZDBCopyReportErrorCode, SQLQueryColConstants {

    private String refTableDispName = null;
    private String currentTableDispName = null;


    /**
     * Keys are names met on the reference side and values are the names to look up instead; the
     * map is filled once in the constructor from getMatchedNameMap.
     */
    private Map<String, String> matchedTables = null;
    /**
     * Public because SimilarViewsCreationHandler reads it to fetch the destination view config and
     * to validate drill-downs.
     */
    public Long  currentTblObjId; //Table or view
    private Long folderId;
    public SimilarTableVisitor(ZDBRequest req,Long dbId,Long refTblObjId, Long currentTblObjId) throws Exception {
        super(req,dbId);
        this.currentTblObjId = currentTblObjId;
        matchedTables = ZDBCacheAPI.getDBConfig(dbId, req).getMatchedNameMap(refTblObjId,currentTblObjId,req);
        ViewConfig srcTabVC = ZDBCacheAPI.getConfig(refTblObjId,req);
        ViewConfig destTabVC = ZDBCacheAPI.getConfig(currentTblObjId,req);
        this.refTableDispName = (String)srcTabVC.viewDet[1];
        this.currentTableDispName = (String)destTabVC.viewDet[1];
        // A FOLDERID request attribute takes priority; only when it is absent is the FOLDERID
        // parameter read through getRequiredLongParam.
        if(req.getAttribute("FOLDERID") != null){
            this.folderId = (Long)req.getAttribute("FOLDERID");
        }
        else{
            this.folderId = req.getRequiredLongParam("FOLDERID");
        }
    }

    @Override
    public void checkViewCopied(TempDBIdNameHolder holder){
        //NO OP
    }

    @Override
    public Object[] getTableDetails(TempDBIdNameHolder tabHolder) throws Exception {
        Object[] tabDet = null;
        // Names with no entry in matchedTables are looked up unchanged, so tables that are not
        // being swapped resolve to themselves.
        if(matchedTables.containsKey(tabHolder.getName())){
            tabDet = getRelModel().getTabDetByDispName(matchedTables.get(tabHolder.getName()));
        }
        else {
            tabDet = getRelModel().getTabDetByDispName(tabHolder.getName());
        }
        return tabDet;
    }

    @Override
    public Long getColumnId(TempDBIdNameHolder tabHolder , TempDBIdNameHolder colHolder) throws Exception {
        ViewConfig srcVC = ZDBCacheAPI.getConfig(tabHolder.getId(),this.req);
        Map viewColsMap = srcVC.viewColsMap;
        // Get the column detail of refTableID and colId
        Object[] srcViewCol = (Object[])viewColsMap.get(colHolder.getId());
        if(srcViewCol == null){
            return null;
        }
        // get columns datatype of source table
        int srcColMetaData = ((Integer)srcViewCol[18]).intValue();
        Object[] destColDet = getColumnDetails(tabHolder, colHolder);
        if(destColDet == null){
            return null;
        }

        // get columns datatype of destination table
        ViewConfig destVC = this.getViewConfig(tabHolder);
        Map destViewColsMap = destVC.viewColsMap;
        Object[] destViewCol = (Object[])destViewColsMap.get((Long)destColDet[0]);
        int destColMetaData = ((Integer)destViewCol[18]).intValue();

        // check whether Source column datatype and Destination column datatype are the same or interchangeable (3 and 11)
        if(srcColMetaData == destColMetaData || (srcColMetaData == 3 && destColMetaData == 11) ||
                (srcColMetaData == 11 && destColMetaData == 3)){
            return (Long)destColDet[0];
        }
        else {
            return null;
        }
    }

    @Override
    public Long getFolderId(TempDBIdNameHolder folderHolder) throws Exception {
        return folderId;
    }

    @Override
    public String getSuffix() {

        // The char is concatenated with the String, so a current table displayed as Sales gives
        // the suffix "-Sales".
        return '-'+currentTableDispName;
    }
}
