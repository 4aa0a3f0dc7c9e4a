/*
 * Holds query results in memory as a list of row lists, filled either from a JDBC ResultSet or
 * from Object[] rows with a column reorder. It exposes them through the Swing TableModel interface
 * as read-only cells with no listener support. startIndex and endIndex record the absolute row
 * window the loaded rows cover, and totalRecords is set once a load returns fewer rows than
 * pageLength. iterateInBatches hands iteration to a LargeDataSetHandler when one is set, otherwise
 * it iterates over this model.
 */
package com.zoho.reports.framework.query;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.grid.DataSetIterator;
import com.adventnet.zoho.db.grid.LargeDataSetHandler;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.singularsys.jep.Jep;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * in-memory row-oriented TableModel
 */
public class TableDatasetModel implements TableModel, SQLQueryColConstants {
    protected LargeDataSetHandler lds = null;
    protected List tableData;
    protected List columnNames;
    protected Object[] columnTypes;
    protected long startIndex=0,endIndex=0,totalRecords=0,pageLength=0;
    private ZDBRequest req;
    private int gridType = -1; //To set Grid Type
    private int actualStartIndex = 0;
    public HashMap<Integer, Jep> vfrmlIndx = new HashMap<>();
    public HashMap<Integer, Long> vcolsVsVCInst = new HashMap<>();

    public void updateModel(ResultSet rs) throws Exception {
        updateModel( rs, false);
    }
    public void updateModel(ResultSet rs,boolean isMetaDataQuery) throws Exception{
        tableData = new ArrayList();
        ResultSetMetaData rsMetaData = rs.getMetaData();

        int columnCount = rsMetaData.getColumnCount();
        // Types are stored as class-name strings and turned into Class objects lazily by
        // getColumnClass.
        columnTypes = new Object[columnCount];
        columnNames = new ArrayList(columnCount);

        //initialize column names and types
        for (int i=1; i<=columnCount; i++) {
            columnNames.add(rsMetaData.getColumnName(i));
            columnTypes[i-1]= rsMetaData.getColumnClassName(i);
        }
        // endIndex ends as startIndex plus the number of rows read; a metadata-only load reads no
        // rows.
        endIndex = startIndex;
        if(!isMetaDataQuery){
            //store rows of data
            while(rs.next()){
                List rowData = getRowData(rs, columnCount );
                tableData.add(rowData);
                endIndex++;
            }
        }

        setGroupValuesEmpty();
        // Example: startIndex 100, pageLength 50 and 30 rows give endIndex 130, and 131-100=31<50,
        // so totalRecords becomes 130. With 49 rows the sum is exactly 50, which is not treated as
        // the last page. With pageLength 0, totalRecords is never set here.
        if((endIndex+1-startIndex) < pageLength){
            totalRecords = endIndex;
        }
    }

    /**
     * Empty hook called after rows are loaded from a ResultSet; the Object[] overload of
     * updateModel does not call it.
     */
    public void setGroupValuesEmpty(){
    }

    public void setViewType(ViewConfig vc) {
        // viewDet[8] must hold an Integer; with no viewDet the grid type is -1, which
        // isSummaryView treats as not a summary.
        gridType = vc.viewDet != null ? (Integer)vc.viewDet[8] : -1;
    }

    public boolean isSummaryView() {
        return gridType == 4 && !"true".equals(ZDBGlobalSettings.get("za.disable.summary.streamexp")); //No I18N
    }
    public int getGridType() {
        return gridType;
    }

    public void updateModel(ArrayList<Object[]> data, int[] colPos) throws Exception {
        tableData = new ArrayList();
        // Null or empty input only clears the rows; column names, types and indexes keep their
        // previous values.
        if(data==null || data.size()==0){
            return;
        }
        Object[] firstRow = data.get(0);

        int columnCount = firstRow.length;
        columnTypes = new Object[columnCount];
        columnNames = new ArrayList(columnCount);

        //initialize column names and types
        for (int i=0; i<columnCount; i++) {
            columnNames.add("col"+i);
            // Types come from the first row only; a null value there gives java.lang.Object.
            columnTypes[i]= firstRow[i]==null?Object.class.getName():firstRow[i].getClass().getName();
        }
        endIndex = startIndex;
        Object[] posRow = null;
        for(int i=0;i<data.size();i++){
            Object[] row = data.get(i);
            posRow = new Object[columnCount];
            for(int j=0;j<columnCount;j++){
               // Output column j takes row[colPos[j]], so colPos needs at least as many entries as
               // the first row has columns; e.g. row {a,b,c} with colPos {2,0,1} becomes {c,a,b}.
               posRow[j]=row[colPos[j]];
            }
            row = posRow;
            List rowData = getRowData(row, columnCount );
            tableData.add(rowData);
            endIndex++;
        }

        if((endIndex+1-startIndex) < pageLength){
           totalRecords = endIndex;
       }
    }

    /**
     * Appends without moving endIndex; tableData must already exist via createInstance or
     * updateModel.
     */
    public void addRow(List rowData){
        tableData.add(rowData);
    }

    public void addColumn(List colNames,List colTypes){
        // Replaces the existing columns rather than adding to them; colTypes entries must be
        // class-name strings or Class objects for getColumnClass to work.
        int columnCount = colNames.size();
        columnNames = new ArrayList(columnCount);
        columnTypes = new Object[columnCount];
        for(int i=0;i<columnCount;i++){
           columnNames.add(colNames.get(i));
           columnTypes[i]=colTypes.get(i);
        }

    }

    public void createInstance(){
        tableData = new ArrayList();
    }
    protected List  getRowData(ResultSet rs, int columnCount) throws Exception {
        List rowData = createRow(columnCount);
        for (int i=1; i<=columnCount; i++) {
            Object temp = rs.getObject(i);
            rowData.add(temp);
        }
        return rowData;
    }
    protected List  getRowData(Object[] row, int columnCount) throws Exception {
        List rowData = createRow(columnCount);
        for (int j=0;j<columnCount;j++) {
            rowData.add(row[j]);
        }
        return rowData;
    }

    /**
     * Both getRowData overloads build rows through this, so a subclass can choose the row list
     * type.
     */
    protected List createRow(int columnCount) throws Exception{
        return new ArrayList(columnCount);
    }

    public long getEndIndex(){
        return endIndex;
    }
    public long getStartIndex(){
        return startIndex;
    }
    public void showRange(long fromIndex,long toIndex){
        startIndex = fromIndex;
        endIndex = toIndex;
    }
    public long getTotalRecordsCount(){
        return totalRecords;
    }
    public long getPageLength(){
        return pageLength;
    }
    public void setPageLength(long param){
        pageLength= param;
    }
    public void setZDBReq(ZDBRequest req){
        this.req = req;
    }
    public ZDBRequest getZDBReq(){
        return req;
    }

    // METHODS FROM TableModel
    public int getRowCount() {
        return tableData.size();
    }

    public int getColumnCount() {
        return columnNames.size();
    }

    /**
     * Linear search returning the index of the first equal name, or -1.
     */
    public int getColumnIndex(String columnName){
        for(int i=0;i<columnNames.size();i++){
            if((columnNames.get(i)).equals(columnName)){
		        return i;
            }
        }
        return -1;
    }
    public String getColumnName(int columnIndex) {
        return (String) columnNames.get(columnIndex);

    }

    public Class getColumnClass(int columnIndex) {
        Object type = (columnTypes[columnIndex]);
        // The resolved Class replaces the string, so the lookup happens once per column; an
        // unknown class name surfaces as a RuntimeException.
        if( type instanceof String ) {
            try {
                columnTypes[columnIndex] = Class.forName((String)type);
            } catch (Exception e) {
                throw new RuntimeException( e );
            }
        }
        return (Class) columnTypes[columnIndex];

    }
    public Object getValueAt(int rowIndex, int columnIndex) {
        return ((List) tableData.get(rowIndex)).get(columnIndex);
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex){
        List rowObject = (List)  tableData.get(rowIndex);
        rowObject.set(columnIndex, value);
    }

    public void addTableModelListener(TableModelListener l) {}
    public void removeTableModelListener(TableModelListener l){}

    // UTILS
    public void setEndIndex(long endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(long startIndex) {
        this.startIndex = startIndex;
    }

    public void setTotalRecordsCount(long recordsCount) {
        this.totalRecords = recordsCount;
    }

    public void setActualStartIndex(int actualStartIndex) {
        this.actualStartIndex = actualStartIndex;
    }
    
    public int getActualStartIndex() {
        return actualStartIndex;
    }

    @Override
    public boolean isCellEditable(int arg0, int arg1) {
        return false;
    }

    public void setLargeDataSetHandler(LargeDataSetHandler lds){
        this.lds = lds;
    }

    public LargeDataSetHandler getLargeDataSetHandler(){
        return this.lds;
    }
    public void setSelColIndex(List<Integer> selColIndexMap){
        // Requires a LargeDataSetHandler to be set first.
        this.lds.setSelColIndex(selColIndexMap);
    }
    public void iterateInBatches(DataSetIterator ite,int startIndex, int endIndex) throws Exception{
        // The handler path ignores startIndex and endIndex; only the fallback passes them on.
        if(this.lds != null){
            this.lds.iterateInBatches(ite);
        }
        else{
            ite.iterate(this,startIndex,endIndex);
        }
    }
}
