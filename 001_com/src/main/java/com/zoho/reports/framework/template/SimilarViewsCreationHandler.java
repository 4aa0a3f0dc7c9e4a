/*
 * Copy handler used with SimilarTableVisitor that collects unresolved columns and formulas as
 * MissingRefDetailsHolder entries instead of failing on each one. consumeNullError fills
 * missingRefDetailsList, uses the duplicateCheck set and raises hasMissingReference, and
 * getMissingRefDetsList hands the list out. reset must run between copies, or entries and the flag
 * from one run carry into the next. validateFullDo runs drill-down validation against the
 * visitor's current table.
 */
package com.zoho.reports.framework.template;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.drilldown.DrillDownUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SimilarViewsCreationHandler extends ZDBCopyReportHandler {

    List<MissingRefDetailsHolder> missingRefDetailsList;
    SimilarTableVisitor visitor;
    /**
     * Holds the values already listed, so each missing name is reported once per run even if
     * several ids resolve to it.
     */
    private Set duplicateCheck = new HashSet();
    public SimilarViewsCreationHandler(Long templateDBID, ZDBRequest req, SimilarTableVisitor visitor) {
        // Source and destination ids are both the template database, so destDBID in the error
        // arguments names the template.
        super(templateDBID,templateDBID,req);
        missingRefDetailsList  = new ArrayList<>();
        this.visitor = visitor;
    }

     @Override
    public void consumeNullError(Object oldValue, Object[] infoRow, int colPosInfo) throws Exception{
         try{
             String tableName = (String)infoRow[0];
             // infoRow[colPosInfo] holds a 1-based position, so a stored 3 selects colList index
             // 2.
             int colPos = ((Number)infoRow[colPosInfo]).intValue() - 1;
             TableDefinition td = MetaDataUtil.getTableDefinitionByName(tableName);
             List<ColumnDefinition> colList = td.getColumnList();
             ColumnDefinition localCol = colList.get(colPos);
             // Only columns whose root column has unique value generation carry ids to resolve;
             // null values in other columns return quietly.
             boolean isSurrogate = localCol.getRootColumn().getUniqueValueGeneration() != null;
             if(!isSurrogate) {
                 return;
             }
             String sql = SQLQueryAPI.getSQLString("ZDBCRFetchIDNameMap", new Object[][] {{"ID",oldValue}});
             // Looks up the old id in the template database. Index 0 of the row is the id, 1 the
             // name and 2 the kind.
             Object[] result = SQLQueryAPI.getFirstResultAsArray(sql,new RptSQLAdapter(templateDBID));

             String type = null;
             int subType = 0;
             String value = null;
             if(result != null) {
                 type = (String)result[2];
                 if(type.equalsIgnoreCase("COLUMN")) {
                     if(tabularFormulaToSkip != null && tabularFormulaToSkip.containsKey((Long)result[0])){
                         //column belongs to a skipped tabular formula, so it is not copied
                         return;
                     }
                     ViewConfig destVC = ZDBCacheAPI.getConfig(visitor.currentTblObjId,this.req);
                         // subType 3 marks a column whose display name already exists in the
                         // current table, and 1 a column absent there. 2 below marks a formula;
                         // any other kind still aborts the copy.
                         if(destVC.getColMetaModelByDisplayColName((String)result[1]) != null){
                             subType = 3;
                         }
                         else{
                             subType = 1;
                         }
                 }
                 else if(type.equalsIgnoreCase("FORMULA")){
                     subType = 2;
                 }
                 else{
                     throw new ZDBException(MISSING_VIEW_OR_TABLE_IN_DEST_DB , new Object[]{type,(String) result[1],destDBID.toString(),this.req.getDomainMap().getSupportMailId(this.req)},null);
                 }
                 value = (String) result[1];
                 // This name is replaced by the dependent column name from
                 // getDepColNameForSysFormula and always reported as subType 1, overriding a 3
                 // chosen above.
                 if("__ZDBID".equals(value)){
                     value = ZDBCopyReportUtil.getDepColNameForSysFormula(oldValue, templateDBID);
                     subType = 1;
                 }
                 if(!duplicateCheck.contains(value)) {
                     this.missingRefDetailsList.add(new MissingRefDetailsHolder(subType, value));
                     duplicateCheck.add(value);
                 }
                 // Set even when the value was a duplicate, so any resolved reference marks the
                 // run as having missing references.
                 this.hasMissingReference = true;
             }
             else {
                 throw new ZDBException(MISSING_ID_IN_DEST_DB_FOR_MAPPING , new Object[]{oldValue.toString(),destDBID.toString(),this.req.getDomainMap().getSupportMailId(this.req)},null);
             }
         }
         catch(ZDBException ex){
             // ZDBExceptions are logged at INFO with the failing row and rethrown unchanged; any
             // other exception is logged at SEVERE under the ZDBTemplateCreator logger and
             // rethrown.
             LOGGER.log(Level.INFO,"Null Value for oldValue {0}, infomap {1} , colpos {2}",new Object[]{oldValue,Arrays.asList(infoRow),colPosInfo});
             throw ex;
         }
         catch(Exception e) {
             Logger.getLogger(ZDBTemplateCreator.class.getName()).log(Level.SEVERE, null, e);
             throw e;
         }
     }

    @Override
    public List<MissingRefDetailsHolder> getMissingRefDetsList() {
        return missingRefDetailsList;
    }
    @Override
    public void validateFullDo(DataObject dao, Object viewId) throws Exception{
        // Both the original and a clone go to DrillDownUtil, and validation runs only when
        // ZDBDrillDown rows exist.
        DataObject colDao = (DataObject) dao.clone();
        if(colDao.getRows("ZDBDrillDown").hasNext()){
            DrillDownUtil.validateDrillDown(dao, colDao, (Long)viewId ,this.req, visitor.currentTblObjId);
        }
    }

    @Override
    public void reset(){
        this.hasMissingReference = false;
        this.tabularFormulaToSkip = null;
        // New collections are assigned instead of clearing the old ones, so a list already
        // returned by getMissingRefDetsList keeps its entries.
        duplicateCheck = new HashSet();
        missingRefDetailsList = new ArrayList<>();
    }

}
