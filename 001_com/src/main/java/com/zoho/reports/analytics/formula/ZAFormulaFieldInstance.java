/*
 * Represents a formula column as a field instance for query building. The constructor raises a
 * per-request counter and takes the formatted view column from the formula operation. It then
 * resolves the metadata of every column the formula references and sorts the distinct tables they
 * come from with the base table's graph model. Column metadata, column details, field type and the
 * table id list are each built on first use and cached in fields. Lookups go through the cached
 * view config of the formula's base table and its graph model to turn table ids into object ids
 * and names.
 */
package com.zoho.reports.analytics.formula;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.operation.OperationUtil;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.rel.model.WindowFnProp;
import com.adventnet.zoho.za.rel.model.ZRTable;
import com.adventnet.zoho.za.rel.model.internal.TableComparator;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.framework.formula.ZDBFormulaConfig;
import com.zoho.reports.framework.formula.ZDBFormulaOp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ZAFormulaFieldInstance implements ZAFieldInstance
{
	ZDBFormulaConfig fc = null;
	Object[] viewCol = null;
	protected ZDBRequest req = null;
	private ZDBFormulaOp op;
	private String dispColName;
	private WindowFnProp wfp;
	/**
	 * Distinct tables referenced by the formula, filled by getColMetaList and then sorted in the
	 * constructor; getTablesList returns this same list.
	 */
	private List<ZRTable> tablesList = new ArrayList<ZRTable>(1);
	private Long tblObjId = null;
	/**
	 * Built lazily by getTableObjIdList and stays null until a getColDetails call succeeds.
	 */
	private List<Long> tableObjIdList=null;
	/**
	 * Set only by the three-argument constructor; otherwise null.
	 */
	private Long referenceRowId = null;
	
	public ZAFormulaFieldInstance(ZDBFormulaConfig fc, ZDBRequest req) throws Exception
	{
		this.fc = fc;
		// Per-request counter of created view columns
		Integer counter = (Integer)req.getAttribute("STATE_VCCOUNTER");
		if (counter == null)
		{
			counter = new Integer(-1);
		}

		// An absent counter starts at -1, so the first instance stores 0; the next one reads 0 and
		// stores 1.
		req.setAttribute("STATE_VCCOUNTER", (counter = counter.intValue() + 1));
		this.req = req;
		this.op = fc.getFormulaOp();
		this.dispColName = fc.getDisplayColName();
		this.viewCol = op.getFormattedViewCol(fc.getViewColRow(), req);
		this.viewCol[10] = Integer.valueOf(-1);
		// Must run before the static-function branch and the sort, because it fills colMetaList
		// and tablesList; it throws if the formula references no columns.
		this.getColMetaList();
		if(fc.isStaticFuncCol())
		{
			Object[] colMetaData=this.colMetaList.get(0);
			// Cloning gives this instance its own shallow copy before the three entries below are
			// taken from the first referenced column's metadata.
			viewCol=(Object[]) viewCol.clone();
			viewCol[6] = colMetaData[10];//IF($cn,True,False),true,false column should take same view properties so getting it from the column corresponding to the Column name
			viewCol[17] = colMetaData[14];
			viewCol[31] = colMetaData[17];
		}
		ZRGraphModel graphModel= ZDBCacheAPI.getConfig(fc.getTableObjId(), req).getGraphModel(req);
		// The order getTablesList later returns is this comparator order, not the order in which
		// columns were met.
		Collections.sort(tablesList, new TableComparator(graphModel));
		tblObjId = fc.getTableObjId();
	}

	public ZAFormulaFieldInstance(ZDBFormulaConfig fc, ZDBRequest req, Long referenceRowId) throws Exception
	{
		this(fc, req);
		this.referenceRowId = referenceRowId;
	}

	public ZAOperation getZAOperation()
	{
		return OperationUtil.getAggFormulaOperation();
	}

	/**
	 * This method gets the Formatted ViewColumn object
	 */
	public Object[] getViewCol()
	{
		return viewCol;
	}

	/**
	 * This method gets the Formatted ViewColumn object
	 */
	public Object[] getViewCol(int opCode) throws Exception
	{
		return viewCol;
	}

	ArrayList<Object[]> colDetails = null;

	public List<Object[]> getColDetails() throws Exception
	{
		// Built once; later calls return the cached list even if the config changes.
		if (colDetails == null)
		{
			ViewConfig vc = ZDBCacheAPI.getConfig(fc.getTableObjId(), req);
			colDetails = new ArrayList<Object[]>(1);
			Iterator<Row> ite= fc.getConfig().getRows("ZDBInvFormulaCols");
			ZRGraphModel graphModel=vc.getGraphModel(req);
			while(ite.hasNext())
			{
				Row r=ite.next();
				// Index 2 of each invariant-formula row is the referenced column id.
				Long colId=(Long) r.get(2);
				Object[] colMetaData=fc.colMetaDataByColID.get(colId);
				// Index 29 of the metadata is a table id in the graph model; element 3 of that
				// table's details is the object id whose config holds the column details.
				Long tableObjID=(Long) graphModel.getTabDetById((Long)colMetaData[29])[3];
				ViewConfig tvc= ZDBCacheAPI.getConfig(tableObjID, req);
				// If the id is missing from that details map, get returns null and a null entry is
				// added.
				colDetails.add(tvc.getColDetails().get(colId));
			}
			Row row= fc.getConfig().getRow("ZDBInvAggFormulaCols");
			// Only when an aggregate formula row exists are the converted formula's column names,
			// list index 1, added as well, resolved by name rather than id.
			if(row!=null)
			{
				List[] formulaObj =fc.getConvertedFormulaConf();
				List colList=formulaObj[1];
				for(int i=0;i<colList.size();i++)
				{
					String colName=(String) colList.get(i);
					Object[] colMetaData=fc.colMetaDataByTableColName.get(colName);
					Long colId=(Long) colMetaData[0];
					Long tableObjID=(Long) graphModel.getTabDetById((Long)colMetaData[29])[3];
					ViewConfig tvc= ZDBCacheAPI.getConfig(tableObjID, req);
					colDetails.add(tvc.getColDetails().get(colId));
				}
			}
		}
		return colDetails;
	}

	public String getDisplayName() throws Exception
	{
		return op.getDisplayName(dispColName, req);
	}

	public Long getReferenceRowId()
	{
		return referenceRowId;
	}

	public ZDBFormulaConfig getFormuConfig()
	{
		return fc;
	}

	private List<Object[]> colMetaList = null;

	public List<Object[]> getColMetaList() throws Exception
	{
		// Used only while building; it keeps the first occurrence of each table name, so columns
		// from tables A, A, B give tablesList [A, B].
		Set<String> tablesSet = new HashSet<String>();
		if (colMetaList == null)
		{
			ZDBCacheAPI.getConfig(fc.getTableObjId(), req);
			colMetaList = new ArrayList<Object[]>(1);
			List[] formulaObj = fc.getConvertedFormulaConf();
			List colList = formulaObj[1];
			for (int i = 0; i < colList.size(); i++)
			{
				String colName = (String) colList.get(i);
				
				Object[] colMetaData = fc.colMetaDataByTableColName.get(colName);
				String tableName=(String)colMetaData[1];
				colMetaList.add(colMetaData);
				if(!tablesSet.contains(tableName))
				{
					tablesSet.add(tableName);
					tablesList.add(new ZRTable(tableName));
				}
			}

			// An empty reference list is reported as an error carrying the formula's display name.
			if (colMetaList.isEmpty())
			{
				throw new ZDBException(ZAErrorCodes.AGG_FORMULA_EMPTY_LIST, new Object[] { getDisplayName() }, null);
			}
		}
		return colMetaList;
	}

	/**
	 * This method gets the Column Id
	 */
	public Long getId() throws Exception
	{
		return (Long) fc.getConfig().getFirstValue("ZDBFormulaColumn", 1);
	}

	int fieldType = -1;

	public int getFieldType() throws Exception
	{
		// -1 marks the type as not loaded; the TYPE value is read once and reused.
		if (fieldType == -1)
		{
			fieldType = ((Number) fc.getConfig().getFirstValue("ZDBFormulaColumn", "TYPE")).intValue();
		}
		return fieldType;
	}

	public String getDisplayValueForLabel() throws Exception
	{
		return op.getDisplayValueForLabel(dispColName, req);
	}

	public String getDisplayOperation(String operation)
	{
		return op.getDisplayOperation(req);
	}

	public String getDisplayColName() throws Exception
	{
		return dispColName;
	}

	public void setWindowFnProp(WindowFnProp wfp)
	{
		// The outer property is what gets stored and returned, while only the innermost one in the
		// secondary chain decides the view column changes.
		this.wfp = wfp;
		if (wfp != null)
		{
			// Use the innermost secondary window function
			while (wfp.getSecondaryWindowFnProp() != null)
			{
				wfp = wfp.getSecondaryWindowFnProp();
			}
			
			int funCode = wfp.getFunCode();
			// For the listed function codes the view column is copied and given fixed display
			// overrides, including the PERCENT format; any other code leaves viewCol as it was.
			// For example, an outer property whose innermost secondary has code 3 triggers the
			// overrides.
			if (funCode == 6 || funCode == 7 || funCode == 1 || funCode == 2 || funCode == 3
					|| funCode == 9 || funCode == 11 || funCode == 12)
			{
				this.viewCol = (Object[])viewCol.clone();
				this.viewCol[17] = 8L;
				this.viewCol[33] = 2;
				this.viewCol[34] = true;
				this.viewCol[36] = true;
				this.viewCol[6] = "PERCENT";
			}
		}
	}

	public WindowFnProp getWindowFnProp()
	{
		return wfp;
	}

	public Long getTableObjId()
	{
		return tblObjId;
	}

	public boolean isStatFuncCol()
	{
		return fc.isStaticFuncCol();
	}

	/**
	 * List of all the tables used in this formula column
	 */
	public List<ZRTable> getTablesList() throws Exception
	{
		return tablesList;
	}

	public boolean isCusJoinAggFormula()
	{
		return fc.isCusJoinAggFormula();
	}

	public Integer getGeoRole(Row row) throws Exception
	{
		return -1;
	}

	public List<Long> getTableObjIdList()
	{
		// Each non-null entry at index 9 of the column details is added once, in first-seen order.
		if(tableObjIdList==null)
		{
			// If getColDetails throws, the exception is dropped and this returns null, so a later
			// call tries again.
			try
			{
				if(getColDetails()!=null)
				{
					tableObjIdList = new ArrayList<Long>();
					for (Object[] columnDetail : colDetails)
					{
						if(columnDetail[9]!=null)
						{
							long tableObjId = (Long)columnDetail[9];
							if(!tableObjIdList.contains(tableObjId))
							{
								tableObjIdList.add(tableObjId);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				
			}
		}
		return tableObjIdList;
	}

	public boolean isMeasure()
	{
		// The result depends only on the operation from getAggFormulaOperation, which is the same
		// for every instance.
		return getZAOperation().isAggregate();
	}

	public String getTableName() throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(getTableObjId(), req);
		ZRGraphModel graphModel = vc.getGraphModel(req);
		// Element 0 of the table details for the formula's own table object id is its name.
		return (String)ZRGraphUtil.getTableDetByTableObjId(graphModel, getTableObjId())[0];
	}

	public ZDBRequest getZDBRequest()
	{
		return this.req;
	}

	public String getOperation()
	{
		return getZAOperation().getOperation();
	}

	@Override
	public boolean isExprCol() {
		return false;
	}

	@Override
	public Set<Long> getColId() throws Exception
	{
		// A new set is built on each call, so a column referenced twice yields one id.
		Set<Long> colIds = new HashSet<Long>();
		List<Object[]> metaDataLst = getColMetaList();
		for (Object colData[] : metaDataLst)
		{
			colIds.add((Long) colData[0]);
		}
		return colIds;
	}

	@Override
	public List<Long> getProcessingTableSet() throws Exception
	{
		Set<String> aggProcessingTblNameSet = this.fc.getAggProcessingTblSet(); 
		ZRGraphModel graphModel = ZDBCacheAPI.getConfig(fc.getTableObjId(), req).getGraphModel(req);
		// Table names from the formula config are mapped to ids through the base table's graph
		// model.
		List<Long> tblSet = ZRGraphUtil.getTableIdListFromTableName(graphModel,aggProcessingTblNameSet);
		return tblSet;
	}
}
