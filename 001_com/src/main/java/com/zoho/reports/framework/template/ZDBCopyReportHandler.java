/*
 * Default handler for copying reports between databases, called when a copied row refers to a
 * value that cannot be mapped into the destination. consumeNullError classifies the old id through
 * the template database and throws a specific ZDBException for every surrogate miss. The only
 * exception is columns of tabular formulas registered through setTabularFormulaToSkip.
 * getRelInfoCriteria builds the relation filter, and the remaining methods are hooks that
 * SimilarViewsCreationHandler overrides to collect instead of throw; reset clears the per-run skip
 * map and flag.
 */
package com.zoho.reports.framework.template;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.copydb.ZDBCopyDBOptsHandler;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZDBCopyReportHandler implements ZDBCopyDBOptsHandler , ZDBCopyReportErrorCode {

    /**
     * Logs under the ZDBCopyDBOptsHandler class name, which subclasses share.
     */
    protected static final Logger LOGGER = Logger.getLogger(ZDBCopyDBOptsHandler.class.getName());

    protected Long templateDBID = null;
    protected Long destDBID = null;
    protected ZDBRequest req = null;
    /**
     * Keys are compared with the id at index 0 of the lookup row; null means nothing is skipped.
     */
    protected Map<Long,String> tabularFormulaToSkip = null;
    protected ArrayList<Long> runningTableIds = new ArrayList<>();

    /**
     * Never raised in this class; subclasses set it, and reset lowers it.
     */
    protected boolean hasMissingReference = false;


    public ZDBCopyReportHandler(Long templateDBID , Long destDBID , ZDBRequest req){
        this.templateDBID = templateDBID;
        this.destDBID = destDBID;
        this.req = req;
    }

    public void setTabularFormulaToSkip(Map<Long, String> tabularFormulaToSkip) {
        this.tabularFormulaToSkip = tabularFormulaToSkip;
    }

    public void setRunningTabIds(ArrayList<Long> runningTableIds){
        this.runningTableIds = runningTableIds;
    }

     @Override
     public void consumeNullError(Object oldValue, Object[] infoRow , int colPosInfo) throws Exception{
         try{
             String tableName = (String)infoRow[0];
             // Converts the stored 1-based position to a list index, for example 2 to index 1.
             int colPos = ((Number)infoRow[colPosInfo]).intValue() - 1;
             TableDefinition td = MetaDataUtil.getTableDefinitionByName(tableName);
             List<ColumnDefinition> colList = td.getColumnList();
             ColumnDefinition localCol = colList.get(colPos);
             boolean isSurrogate = localCol.getRootColumn().getUniqueValueGeneration() != null;
             if(!isSurrogate) {
                 return;
             }
             String sql = SQLQueryAPI.getSQLString("ZDBCRFetchIDNameMap", new Object[][] {{"ID",oldValue}});
             Object[] result = SQLQueryAPI.getFirstResultAsArray(sql,new RptSQLAdapter(templateDBID));
             // No lookup row means even the template database does not know the id.
             if(result == null) {
                 throw new ZDBException(MISSING_ID_IN_DEST_DB_FOR_MAPPING , new Object[]{oldValue.toString(),destDBID.toString(),this.req.getDomainMap().getSupportMailId(this.req)},null);
             }
             String type = (String)result[2];
             // FORMULA gives the missing-formula error and any other kind besides COLUMN gives the
             // view-or-table error. Only COLUMN reaches the skip check, and an unskipped column
             // still fails. So the method returns normally only for non-surrogate columns and
             // skipped formula columns.
             if(!type.equalsIgnoreCase("COLUMN")){
                 if(type.equalsIgnoreCase("FORMULA")){
                     throw new ZDBException(MISSING_FORMULA_COLUMN_IN_DEST_DB , new Object[]{type,(String) result[1], (String)result[3],destDBID.toString(),this.req.getDomainMap().getSupportMailId(this.req)},null);
                 }
                 throw new ZDBException(MISSING_VIEW_OR_TABLE_IN_DEST_DB , new Object[]{type,(String) result[1],destDBID.toString(),this.req.getDomainMap().getSupportMailId(this.req)},null);
             }
             if(tabularFormulaToSkip != null && tabularFormulaToSkip.containsKey((Long)result[0])){
                 //column belongs to a skipped tabular formula, so it is not copied
                 return;
             }
             throw new ZDBException(MISSING_COLUMN_IN_DEST_DB , new Object[]{type,(String) result[1], (String)result[3],destDBID.toString(),this.req.getDomainMap().getSupportMailId(this.req)},null);
         }
         catch(ZDBException ex){
             LOGGER.log(Level.INFO,"Null Value for oldValue {0}, infomap {1} , colpos {2}",new Object[]{oldValue,Arrays.asList(infoRow),colPosInfo});
             throw ex;
         }
         catch(Exception e) {
             Logger.getLogger(ZDBTemplateCreator.class.getName()).log(Level.SEVERE, null, e);
             throw e;
         }
     }

    @Override
    public String getRelInfoCriteria(String tableIds) {
        // tableIds is placed verbatim in the parentheses: "11,12" gives "zdbrelif.CHILD_TABLE IN
        // (11,12)", and an empty string gives an empty IN list.
        return "zdbrelif.CHILD_TABLE IN "+"("+tableIds+")" ;
    }

    public boolean hasMissingRef(){
        return this.hasMissingReference;
    }

    public List<MissingRefDetailsHolder> getMissingRefDetsList(){
        // The base handler keeps no list, so on this class the result is null.
        return null;
    }
    public void validateFullDo(DataObject dao, Object viewId) throws Exception{
    }
    public void reset(){
        // runningTableIds is left as last set.
        this.tabularFormulaToSkip = null;
        this.hasMissingReference = false;
    }
}
