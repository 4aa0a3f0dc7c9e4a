/*
 * Builds chart JSON for a category chart, including funnel and pyramid sub-types, where one axis
 * holds a dimension and the other a measure. init runs first: it decides which row is the category
 * and which the value, requires one side to be aggregated, and stores the order-by rows and sort
 * type in the ChartContext. getModel then fetches the data and falls back to an alternate model
 * when there are too many rows. Otherwise it hands a PieDataAdapter to constructJSONData, which
 * fills a JSOND3 tree with properties, axes, one series and legend data.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAChartSortDetails;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.ZRJSChartConst;
import com.adventnet.zoho.za.components.ZASortUtil;
import com.adventnet.zoho.za.customsort.ZASortConstants;
import com.adventnet.zoho.za.data.MultiYPieDataAdapter;
import com.adventnet.zoho.za.data.PieDataAdapter;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.zoho.reports.analytics.visualization.chart.json.D3Util;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.TableModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSCategoryPieComponent extends JSMetaComponent implements ZASortConstants {

  public void init(DataObject ipData, ChartContext ctx) throws Exception {
    ZDBAnalysisUtil.addCountColInXOrY(ipData,ctx);
    ChartContext.addDOArrayInCtx(ipData,ctx);
    int subGraph = ipData.getFirstValue("ZAAnalysisView","SUBGRAPHTYPE").hashCode();
    Object[] dataArray = (Object[]) ctx.getFromContext(DATA_ARRAY);
    Row xRow = (Row) dataArray[0];
    Row yRow = (Row) dataArray[1];
    int grpType = getGraphType(ctx);
    // With the category on x (type 7), the x row is the domain and the y row holds the values;
    // otherwise the two swap.
    Row domainRow = grpType==7 ? xRow : yRow;
    Row valRow = grpType==7 ? yRow : xRow;
    ZASortUtil.checkforFilterSort(ipData,ctx, domainRow, valRow, false);
    ZASortUtil.addSortRowForPie(ipData, ctx, domainRow, valRow);
    ZAOperation xOpInst = ctx.getZAOperation(xRow);
    ZAOperation yOpInst = ctx.getZAOperation(yRow);
    Row orderCols [];
    int sortBy=1;
    int sortType=1;
    // At least one of the two rows must carry an aggregate operation; if neither does, a localized
    // invalid-type error is thrown.
    if(!yOpInst.isAggregate() && !xOpInst.isAggregate()){
      throw new RuntimeException(I18NAPI.getValForRequest(ctx.getZDBRequest(),"zrpt.za.chart.invalid_type"));
    }
    // For a funnel, the stored sort applies only when one is set. An unset sort (-1) keeps the
    // default of 1, so with y aggregated the rows are ordered by y and then x.
    if(subGraph == ST_FUNNEL){
      ZAChartSortDetails sortDetails = getSortDetails(ctx);
      if(sortDetails.getSortBy()!=-1){
        sortBy=sortDetails.getSortBy();
        sortType=sortDetails.getSortType();
      }
      sortDetails.disableLegendSort();
      ctx.setSortDetails(sortDetails);
      if(yOpInst.isAggregate()){
        orderCols = (sortBy==0) ? new Row[]{xRow} : new Row []{yRow,xRow};
      }
      else {
        orderCols = (sortBy==0) ? new Row[]{yRow} : new Row []{xRow,yRow};
      }
    } else {
      ZAChartSortDetails sortDetails = new ZAChartSortDetails(ctx.getZAConfig());
      sortBy = sortDetails.getSortBy();
      sortType = sortDetails.getSortType();
      // Other sub-types order by the domain row alone when the sort is unset (-1) or 0, and by
      // value and then domain otherwise.
      orderCols = (sortBy==-1 || sortBy==0) ? new Row[]{domainRow} : new Row[] {valRow,domainRow};
    }
    ctx.addInContext(ORDERBY_COL,orderCols);
    ctx.addInContext(ORDERBY_TYPE,sortType);
    super.init(ipData,ctx);
  }

  private ZAChartSortDetails getSortDetails(ChartContext ctx) throws Exception{
  // Custom sorting is switched on only when the sort category row's add-on type is CATEGORICAL,
  // its operation reports a string value, and the context allows sorting.
  Row catRow = ZASortUtil.getSortCategoryRow(ctx);
  ZAChartSortDetails sortDetails = new ZAChartSortDetails(ctx.getZAConfig());
  sortDetails.setCategoryRow(catRow);
  ZAOperation opInst = ctx.getZAOperation(catRow);
  int aot = opInst.getAddOnType();
  if(aot==CATEGORICAL && opInst.isString(ctx.getGraphType(),aot)&&ctx.isSortAllowed())
    sortDetails.setCustSortAllowed(true);
  return sortDetails;
  }

	// 7 when the category is on the x axis, 8 when it is on the y axis
	private int getGraphType(ChartContext ctx){
    // The result is cached in the context under CATEGORY_CHART_TYPE, so the data types are read
    // only on the first call. Any pairing other than one dimension with one measure throws a
    // RuntimeException.
    if(ctx.getFromContext(CATEGORY_CHART_TYPE)==null)
    {
		int graphType = -1;
       	Object[] dataArray = (Object[]) ctx.getFromContext(DATA_ARRAY);
        Row xRow = (Row) dataArray[0];
        Row yRow = (Row) dataArray[1];
		int xDT =  xRow.get(5).hashCode();
		int  yDT  =  yRow.get(5).hashCode();

		if((xDT == DIMENSIONAL) && (yDT == MEASURE)){
			graphType = 7;
		}else if(yDT == DIMENSIONAL  && xDT == MEASURE){
			graphType = 8;
		}
		else{
        throw new RuntimeException("In appropriate data type in category chart");
		}
        ctx.addInContext(CATEGORY_CHART_TYPE,graphType);
      }
      return (Integer)ctx.getFromContext(CATEGORY_CHART_TYPE);
  }
	/**
	 * Category and value column indexes in the fetched data; they stay -1 until getModel sets
	 * them.
	 */
	int catIDX = -1;
	int valIDX = -1;
	private int nullSeriesIdx = -1; // indicate which slice belongs to null p.v
	/**
	 * getModel sets this to true when the category sits on the y axis, and constructJSONData
	 * passes it to the property and metadata builders.
	 */
	boolean isHorizontal = false;

	public JSONObject getModel() throws Exception {
	ZDBRequest req = ctx.getZDBRequest();
    ctx.getSortDetails().disableLegendSort();

    if(getGraphType(ctx) == 7){
      catIDX = ctx.getXIdx();
			valIDX = ctx.getYIdx();
		}
    else{
      isHorizontal = true;
			catIDX = ctx.getYIdx();
			valIDX = ctx.getXIdx();
		}
		int nullRemIDX [] = null;
		int nullStrIDX [] = null;

	// For an ABSDATECATEGORICAL category, its index is passed to fetchData in nullRemIDX; for any
	// other category, null is passed.
	if(ctx.getAddOnTypeCode(catIDX) == ABSDATECATEGORICAL){
		nullRemIDX = new int [] {catIDX};
	}
	TableModel tm = ZAUtil.fetchData(ctx,nullRemIDX,nullStrIDX,true);
	String graphType = (String)ipData.getValue("ZAAnalysisView",3,(Row)null);
  
	// Row limits are checked in order. A BEST chart with more than 20 rows, or any chart with more
	// than 100, gets an alternate model with a localized notice instead of a pie. For example, 25
	// rows triggers this for BEST but not for other chart types.
	if(graphType.equals("BEST") && tm!=null && tm.getRowCount()>20)
	{
    return getAlternateModel(10,I18NAPI.getValForRequest(req,"zrpt.za.chart.morethan_20"));
	}
  	if(tm!=null && tm.getRowCount()>100)
	{
		// Before the over-100 fallback, the sort details are rebuilt through getSortDetails when
		// sorting is allowed.
		if(ctx.isSortAllowed())
			ctx.setSortDetails(getSortDetails(ctx));
      return getAlternateModel(10,I18NAPI.getValForRequest(req,"zrpt.za.chart.morethan_100"));
	}
  	PieDataAdapter dataset = new PieDataAdapter(tm, catIDX, valIDX,ctx);
	int subGraph = super.getSubGraphType();
	// A funnel with more than 30 rows is still drawn, but its sub-type is reset to "DEF" and a
	// notice is stored under DATAEXCEED_MESSAGE; 35 rows triggers this and 30 does not.
	if(subGraph == ST_FUNNEL && tm!=null && tm.getRowCount()>30){
		ctx.addInContext(DATAEXCEED_MESSAGE,I18NAPI.get(req).f("zrpt.za.chart.not_possible_funnel.morethan_30"));
		ctx.setSubGraphType("DEF");
	}
	ZALegendUtil.updateLegendInfo(ctx);
  	return constructJSONData(dataset);
	}


	public void getAxisJSONData(JSOND3 d3)throws Exception {
	  
	int graphType =  getGraphType(ctx);
	boolean isHorizontal = graphType == 8;
    super.getAxisJSONData(d3,isHorizontal);
}


public JSONObject constructJSONData(Object dataset) throws Exception {
		JSOND3 d3 = new JSOND3();
		PropertyContext propCtx = ctx.getPropContext();
		propCtx.getGeneralProp(d3, isHorizontal);
		propCtx.getPlotProp(d3);

		boolean isImgMashup = isImgMashup();
  		JSONRespGenerator.getMetaDataJSON(ctx, d3, isHorizontal, isImgMashup);

		propCtx.getPieProp(d3,valIDX,-1,(Integer)ctx.getFromContext(ZRJSChartConst.PIE_PERCENT_COL_IDX));

		getAxisJSONData(d3);
		getSeriesJSONData(dataset,d3);

		List categories = ctx.isMultipleY()?((MultiYPieDataAdapter)dataset).getKeys():((PieDataAdapter)dataset).getKeys();
		if(categories.size()>0)
			getNotes(d3,dataset,propCtx);
		DataObject dao = ctx.getZAConfig();
		Row vRow= dao.getRow("ZAAnalysisView");
		int legIdx = ctx.getFirstClrIdx();
		String legTitle = ZALegendUtil.getClrDispName(ctx,ctx.getInstanceByIndex(legIdx));
		// Legend filtering requires the Boolean at index 9 of the ZAAnalysisView row to be true
		// and the chart not to be an image mashup.
		boolean isLegFilter = ((Boolean)vRow.get(9)) && !isImgMashup;
		ZALegendUtil.getLegendJSONData(vRow,d3,legTitle,isLegFilter,isImgMashup,ctx);
    return d3.getRoot();
	}

	private void getSeriesJSONData(Object dataset,JSOND3 d3) throws Exception {
    // A text or size index of -1, or a null group array, means that extra column is left out of
    // each slice's entry.
    int textidx = ctx.getTextIdx();
    int sizeidx = ctx.getSizeIdx();
	int [] groupidx = ctx.getGroupIDX();
		List keys  = ctx.isMultipleY()?((MultiYPieDataAdapter)dataset).getKeys():((PieDataAdapter)dataset).getKeys();
		int keycount = keys.size();
		ArrayList catList = new ArrayList();
		for(int i = 0; i < keycount; i++){
			ZAUtil.PosComparable obj = (ZAUtil.PosComparable)keys.get(i);
			
			catList.add(obj.getSource()); 
		}
		int sortBy = ctx.getSortDetails().getSortBy();
		int sortType =ctx.getSortDetails().getSortType();
		// When sortBy is 0 and sortType is 1, only the axis label list is reversed; the slice data
		// below keeps key order.
		if(sortBy==0 && sortType==1)
			Collections.reverse(catList);
	JSONArray modifiedList=D3Util.forEach(catList,value1->{
                      return JSONRespGenerator.formatJsonVal(value1,ctx,catIDX);});
	d3.selectFromRoot("chart","axes","xaxis").attr("categories",modifiedList);
	int subGraph = super.getSubGraphType();
	int jsonType = ctx.getZCGraphType(ctx.getGraphType());
	if(subGraph==ST_FUNNEL){
		jsonType = 7;
	}
	else if(subGraph==ST_PYRAMID)
	{
		jsonType = 13;
	}

	HashMap legendMap = ctx.getLegendMap();
	JSONArray colors = new JSONArray();

	d3.selectAllFromRoot("seriesdata","chartdata").data(1).enter().
			attr("type",Integer.valueOf(jsonType)).attr("yaxiscolumnorder",Integer.valueOf(0),1);
	JSONArray filterValue =  new JSONArray();
	JSONArray groupdat = new JSONArray();
        Number totalContribution=0;
       List percentList=((PieDataAdapter)dataset).getPercentList(); 
		// Each slice's entry holds, in order: the category, the actual value, an optional text
		// value, each group value, an optional size value, then its percent. All entries go into a
		// single array that becomes the one data series.
		for(int section=0; section < keycount;section++){
			JSONArray groupVal = new JSONArray();
			ZAUtil.PosComparable key = (ZAUtil.PosComparable)keys.get(section);
			Number value = ((PieDataAdapter)dataset).getActValue(section);
			ZAOperation opInst = ctx.getZAOperation(catIDX);
			// A null source yields a null category without conversion, and that slice's index goes
			// into nullSeriesIdx; if several slices are null, the last one wins.
			Object catVal = (key.getSource()==null) ? null : opInst.getConvertedValue(key.getSource(),ctx);
			colors.put(JSONRespGenerator.getLegendColorHexForCat(legendMap,catVal));
			if(catVal==null)
				nullSeriesIdx = section;
			// Filter values are read from the legend list by slice position, so the legend entries
			// are expected in the same order as the keys.
			filterValue.put(ctx.getLegendInfo().legends.get(section).getFilterVal());
			JSONRespGenerator.enterJSONArrValue(groupVal,catVal);
			// Null values are left out of the running total but are still put into the entry as
			// null.
			if(value!=null){
			totalContribution=totalContribution.doubleValue()+value.doubleValue();
			}
			groupVal.put(value);
			if(textidx!=-1){
			  JSONRespGenerator.formatAndEnterJSONArrValue(groupVal,((PieDataAdapter)dataset).getTextValue(section,textidx),ctx,textidx);
			}
			if(groupidx != null){
			for(int k= 0;k < groupidx.length;k++)
			  JSONRespGenerator.formatAndEnterJSONArrValue(groupVal,((PieDataAdapter)dataset).getTextValue(section, groupidx[k]),ctx,groupidx[k]);
			}
			if(sizeidx != -1)
			  JSONRespGenerator.formatAndEnterJSONArrValue(groupVal,((PieDataAdapter)dataset).getTextValue(section,sizeidx),ctx,
							 sizeidx);
			groupVal.put(percentList.get(section));
			JSONRespGenerator.enterJSONArrValue(groupdat,groupVal);
		}
		JSONArray data = new JSONArray();
		data.put(groupdat);
		d3.attr("data",data);
		d3.selectFromRoot("legend").attr("nullSeriesIdx",Integer.valueOf(nullSeriesIdx)).attr("filterValue",filterValue).
			attr("colors",colors).attr("userColors",colors);
		setLegendProps(d3,ctx);
	}
}
