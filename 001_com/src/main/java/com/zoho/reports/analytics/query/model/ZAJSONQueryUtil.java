/*
 * Builds the JSON query objects used to fetch report data from a report's configuration rows (held
 * in a DataObject) and its ChartContext. Each query is a JSONObject with keys such as
 * "Expression", "Filter", "MDF", "Summarize", "Order", "Limit" and "Offset". Most builders start
 * from getSelColList, which turns ZAViewColInst rows into select expressions, and getJsonQuery,
 * which groups ZACriteria rows by filter mode and routes them into the plain filter list or the
 * MDF list. The subtotal, row-data, filter-list and min/max builders reuse that base query and
 * then overwrite or add keys. getDimList and getMeaList split expression lists by whether slot 2
 * holds an aggregate operation.
 */
package com.zoho.reports.analytics.query.model;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.zoho.reports.analytics.query.queryBuilder.ZAQBConstants;
import com.zoho.reports.analytics.query.queryBuilder.ZAQBUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share no state and need no instance.
 */
public class ZAJSONQueryUtil implements ZADataConstants, ZAQBConstants
{
  /**
   * Element 0 of the returned list is always the main report query, holding select columns,
   * criteria and VMF expressions. After it come one query per filter-mode-2 row, then one per
   * filter-mode-3 row, and finally an optional threshold query.
   */
  public static List<JSONObject> getJsonQueryForSave( DataObject ipData, ChartContext ctx ) throws Exception
  {
    List<JSONObject> jsonQueryList = new ArrayList<>();
    JSONArray expList = new JSONArray();
    
    JSONObject reportJsonQuery = new JSONObject();

    // Kept as its own array because getBaseTableId below needs only the select columns, not the
    // criteria or VMF expressions.
    JSONArray selExpList = getSelColList( ipData, ctx );
    addAllJSONArray( expList, selExpList );

    JSONArray filterExpList = new JSONArray();
    Iterator<Row> zaCrRows = ipData.getRows( "ZACriteria" );
    // Criteria rows are added as select expressions here, not as filters. A row with a
    // ZACriteriaRankingDetails row contributes the ranking row's expression in its place.
    addCriteriaRowSelExp( zaCrRows, filterExpList, ipData, ctx );

    addAllJSONArray( expList, filterExpList );

    JSONArray vmfExpList = new JSONArray();
    Iterator<Row> vmfCrRows = ipData.getRows( "ZAVMFilters" );
    addCriteriaRowSelExp( vmfCrRows, vmfExpList, ipData, ctx );
    
    addAllJSONArray( expList, vmfExpList );

    reportJsonQuery.put( "Expression", expList );
    reportJsonQuery.put( "Summarize", true );

    // ProcessingTableId is set only when no expression gathered so far uses an aggregate
    // operation.
    if( getMeaList( expList ).length() == 0 )
    {
      Long baseTblId = ZAQBUtil.getBaseTableId( ctx.getGraphModel(), selExpList );
      reportJsonQuery.put( "ProcessingTableId", baseTblId );
    }
    jsonQueryList.add( reportJsonQuery );

    Map<Integer, List<Row>> filterModeMap = getFilterModeMap( ipData );

    JSONArray dimFilterExpList = new JSONArray();
    List<Row> dimFilList = filterModeMap.get( 1 );
    if( dimFilList != null )
    {
      zaCrRows = dimFilList.iterator();
      addCriteriaRowSelExp( zaCrRows, dimFilterExpList, ipData, ctx );
    }

    // Only the non-aggregate VMF expressions are carried into the top-by queries below.
    JSONArray vmfDimFilterExpList = getDimList( vmfExpList );

    // These mode 2 expressions are appended to the mode 3 queries only, not to the mode 2 queries.
    JSONArray dimTopByFilterExpList = new JSONArray();
    List<Row> dimTopByFilList = filterModeMap.get( 2 );
    if( dimTopByFilList != null )
    {
      zaCrRows = dimTopByFilList.iterator();
      addCriteriaRowSelExp( zaCrRows, dimTopByFilterExpList, ipData, ctx );
    }

    dimTopByFilList = filterModeMap.get( 2 );
    if( dimTopByFilList != null )
    {
      // Each mode 2 row yields its own query: its own expression, then its ranking row's
      // expression if there is one, then the non-aggregate VMF expressions and the mode 1
      // expressions.
      for( Row dimTopByCrRow : dimTopByFilList )
      {
        JSONObject jsonQuery = new JSONObject();
        expList = new JSONArray();

        expList.put( ZAQueryDataUtil.getSelExpIp( dimTopByCrRow, ctx ) );
        Row topByCrRow = ipData.getRow( "ZACriteriaRankingDetails", dimTopByCrRow );
        if( topByCrRow != null )
        {
          expList.put( ZAQueryDataUtil.getSelExpIp( topByCrRow, ctx ) );
        }

        addAllJSONArray( expList, vmfDimFilterExpList );
        addAllJSONArray( expList, dimFilterExpList );

        jsonQuery.put( "Expression", expList );
        jsonQuery.put( "Summarize", true );

        jsonQueryList.add( jsonQuery );
      }
    }

    List<Row> MeaTopByFilList = filterModeMap.get( 3 );
    if( MeaTopByFilList != null )
    {
      // Built like the mode 2 queries, except that the mode 2 expressions are appended as well, so
      // each measure top-by query also sees the dimension top-by columns.
      for( Row MeaTopByCrRow : MeaTopByFilList )
      {
        JSONObject jsonQuery = new JSONObject();
        expList = new JSONArray();

        expList.put( ZAQueryDataUtil.getSelExpIp( MeaTopByCrRow, ctx ) );
        Row topByCrRow = ipData.getRow( "ZACriteriaRankingDetails", MeaTopByCrRow );
        if( topByCrRow != null )
        {
          expList.put( ZAQueryDataUtil.getSelExpIp( topByCrRow, ctx ) );
        }

        addAllJSONArray( expList, vmfDimFilterExpList );
        addAllJSONArray( expList, dimFilterExpList );
        addAllJSONArray( expList, dimTopByFilterExpList );

        jsonQuery.put( "Expression", expList );
        jsonQuery.put( "Summarize", true );

        jsonQueryList.add( jsonQuery );
      }
    }

    JSONArray thresholdExpList = new JSONArray();

    Iterator<Row> tholdRows = ipData.getRows( "ZATholdInst" );
    addCriteriaRowSelExp( tholdRows, thresholdExpList, ipData, ctx );

    // Thresholds go into the main query when any VMF expression is an aggregate or when a mode 5
    // or mode 6 filter exists. Otherwise they get a separate query built on one axis column.
    if( thresholdExpList.length() > 0 )
    {
      if( containsNumericOp( vmfExpList ) || filterModeMap.containsKey( 5 ) || filterModeMap.containsKey( 6 ) )
      {
        // getJSONArray returns the array stored in the report query, so appending to it changes
        // element 0 of jsonQueryList in place.
        expList = reportJsonQuery.getJSONArray( "Expression" );
        addAllJSONArray( expList, thresholdExpList );
      }
      else
      {
        JSONObject jsonQuery = new JSONObject();
        expList = new JSONArray();

        Row selRow = getSelRow( ctx, ipData );
        expList.put( ZAQueryDataUtil.getSelExpIp( selRow, ctx ) );

        addAllJSONArray( expList, thresholdExpList );
        addAllJSONArray( expList, vmfDimFilterExpList );
        addAllJSONArray( expList, filterExpList );

        jsonQuery.put( "Expression", expList );
        jsonQuery.put( "Summarize", true );

        jsonQueryList.add( jsonQuery );
      }
    }

    return jsonQueryList;
  }

  /**
   * Picks the XAXIS column unless it is a measure, in which case the YAXIS column is used. With
   * only one of the two rows present, that row is returned. With both present, YAXIS wins whenever
   * the XAXIS field is a measure, even if YAXIS is also a measure.
   */
  private static Row getSelRow( ChartContext ctx, DataObject dao ) throws Exception
  {
    Row xRow = dao.getRow( "ZAViewColInst", new Criteria( new Column( "ZAViewColInst", 7 ), "XAXIS", 0 ) );
    Row yRow = dao.getRow( "ZAViewColInst", new Criteria( new Column( "ZAViewColInst", 7 ), "YAXIS", 0 ) );

    Row selRow = xRow;
    if( xRow == null )
    {
      selRow = yRow;
    }
    else if( yRow == null )
    {
      selRow = xRow;
    }
    else
    {

      ZAFieldInstance fieldInst = ctx.getZAFieldInstance( selRow );
      if( fieldInst.isMeasure() )
      {
        selRow = yRow;
      }
    }

    return selRow;
  }

  /**
   * Consumes the iterator and appends exactly one expression per row, in iteration order.
   */
  private static void addCriteriaRowSelExp( Iterator<Row> rows, JSONArray expList, DataObject ipData, ChartContext ctx ) throws Exception
  {
    while( rows.hasNext() )
    {
      Row crRow = rows.next();
      Row topByCrRow = ipData.getRow( "ZACriteriaRankingDetails", crRow );
      JSONArray selExp;
      if( topByCrRow == null )
      {
        selExp = ZAQueryDataUtil.getSelExpIp( crRow, ctx );
      }
      else
      {
        selExp = ZAQueryDataUtil.getSelExpIp( topByCrRow, ctx );
      }
      expList.put( selExp );
    }
  }

  /**
   * JoinType comes from getJoinType and defaults to 1 when the config has no join-type row.
   */
  public static JSONObject getJsonQuery( DataObject ipData, ChartContext ctx ) throws Exception
  {
    JSONObject jsonQuery = new JSONObject();
    JSONArray expList = getSelColList( ipData, ctx );

    JSONArray whereList = new JSONArray();
    JSONArray mdfList = new JSONArray();
    // Fills both arrays in place; see getFilterList for the order in which they are filled.
    getFilterList( ipData, ctx, whereList, mdfList );

    jsonQuery.put( "Expression", expList );
    jsonQuery.put( "Filter", whereList );
    jsonQuery.put( "MDF", mdfList );
    jsonQuery.put( "Summarize", true );
    jsonQuery.put( "JoinType", getJoinType( ipData ) );

    return jsonQuery;
  }

  /**
   * Groups ZACriteria rows by filter mode and keeps their original order within each list. A mode
   * with no rows has no key, which is why callers test for null or use containsKey.
   */
  private static Map<Integer, List<Row>> getFilterModeMap( DataObject ipData ) throws DataAccessException
  {
    Map<Integer, List<Row>> filterModeMap = new HashMap<>();
    Iterator<Row> zaCrRows = ipData.getRows( "ZACriteria" );
    while( zaCrRows.hasNext() )
    {
      Row zaCrRow = zaCrRows.next();
      int filterMode = ZAQueryDataUtil.getFilterMode( zaCrRow, ipData );
      List<Row> filterList = filterModeMap.get( filterMode );
      if( filterList == null )
      {
        filterList = new ArrayList<>();
        filterModeMap.put( filterMode, filterList );
      }
      filterList.add( zaCrRow );
    }
    return filterModeMap;
  }

  /**
   * The order of these steps matters. Report-as-filter criteria go into MDF first, then modes 1 to
   * 6 are added in ascending order. Modes 2, 3, 4 and 6 pass the current whereList and mdfList on
   * as dependencies, so a top or bottom filter is built on top of every filter of a lower mode.
   */
  private static void getFilterList( DataObject ipData, ChartContext ctx, JSONArray whereList, JSONArray mdfList ) throws Exception
  {
    Map<Integer, List<Row>> filterModeMap = getFilterModeMap( ipData );

    JSONArray rafCriteriaArray = ctx.getReportAsFilterCriteriaArray();
    if( rafCriteriaArray != null && rafCriteriaArray.length() > 0 )
    {
      addAllJSONArray( mdfList, rafCriteriaArray );
    }
    addGivenTypeOfFiltersToList( filterModeMap, 1, ipData, ctx, whereList, mdfList );
    addGivenTypeOfFiltersToList( filterModeMap, 2, ipData, ctx, whereList, mdfList );
    addGivenTypeOfFiltersToList( filterModeMap, 3, ipData, ctx, whereList, mdfList );
    addGivenTypeOfFiltersToList( filterModeMap, 4, ipData, ctx, whereList, mdfList );
    addGivenTypeOfFiltersToList( filterModeMap, 5, ipData, ctx, whereList, mdfList );
    addGivenTypeOfFiltersToList( filterModeMap, 6, ipData, ctx, whereList, mdfList );
  }

  private static void addGivenTypeOfFiltersToList( Map<Integer, List<Row>> filterModeMap, int type, DataObject ipData, ChartContext ctx,
      JSONArray whereList, JSONArray mdfList ) throws Exception
  {
    // Results are buffered here and appended only after the loop, so filters of the same mode
    // never see one another as dependencies.
    JSONArray filtersOfGivenType = new JSONArray();
    if( filterModeMap.containsKey( type ) )
    {
      List<Row> criteriaList = filterModeMap.get( type );
      for( Row zaCrRow : criteriaList )
      {
        switch( type )
        {
          // Modes 1 and 5 become plain filter expressions. A null result is dropped.
          case 1:
          case 5:
            JSONArray filterExpIp = ZAQueryDataUtil.getFilterExpIp( zaCrRow, ctx );
            if( filterExpIp != null )
            {
              filtersOfGivenType.put( filterExpIp );
            }
            break;
          // Modes 2 and 3 use the row's ranking details. The range filter is wrapped in a
          // sub-query node by getTopByFilterJsonQuery and ends up in MDF.
          case 2:
          case 3:
            Row topByCrRow = ipData.getRow( "ZACriteriaRankingDetails", zaCrRow );
            filterExpIp = ZAQueryDataUtil.getTopBotAsRangeFilter( zaCrRow, topByCrRow, whereList, mdfList, ctx );
            if( filterExpIp != null )
            {
              JSONArray mdf = getTopByFilterJsonQuery( zaCrRow, topByCrRow, filterExpIp, whereList, mdfList, ctx );
              filtersOfGivenType.put( mdf );
            }
            break;
          // Modes 4 and 6 build the range filter without a ranking row and end up in the plain
          // filter list.
          case 4:
          case 6:
            filterExpIp = ZAQueryDataUtil.getTopBotAsRangeFilter( zaCrRow, null, whereList, mdfList, ctx );
            if( filterExpIp != null )
            {
              filtersOfGivenType.put( filterExpIp );
            }
            break;
          default:
            break;
        }
      }

      // Only modes 2 and 3 go to MDF; every other mode present in the map goes to the filter list.
      if( type == 2 || type == 3 )
      {
        addAllJSONArray( mdfList, filtersOfGivenType );
      }
      else
      {
        addAllJSONArray( whereList, filtersOfGivenType );
      }
    }
  }

  /**
   * Builds the sub-query that ranks values of the criteria column. Its filter list always starts
   * with the not-null filter, followed by the dependency filters. Mode 3 adds the ranking column
   * as a second expression. Mode 6 adds every non-aggregate select column of the report config.
   */
  public static JSONObject getTopFilterJsonQuery( Row criteriaRow, Row topBySelColRow, JSONArray depWhereList, JSONArray depMDFList, ChartContext ctx )
      throws Exception
  {
    JSONObject mdfJsonQuery = new JSONObject();
    JSONArray expList = new JSONArray();
    JSONArray filList = new JSONArray();
    JSONArray mdfList = new JSONArray();

    JSONArray selCol = ZAQueryDataUtil.getSelExpIp( criteriaRow, ctx );
    expList.put( selCol );

    // Excludes null values of the selected column
    JSONArray notNullFil = new JSONArray();
    // The same six-slot filter layout (expression slots 0-2, operator code, value list, flag) is
    // used for the search and not-null filters further down.
    notNullFil.put( selCol.get( 0 ) ).put( selCol.get( 1 ) ).put( selCol.get( 2 ) ).put( 3, 1 )
        .put( 4, new JSONArray().put( JSONObject.NULL ) ).put( 5, true );

    filList.put( notNullFil );

    int filterMode = ZAQueryDataUtil.getFilterMode( criteriaRow, ctx.getZAConfig() );
    switch( filterMode )
    {
      case 3:
        JSONArray topBySelCol = ZAQueryDataUtil.getSelExpIp( topBySelColRow, ctx );
        expList.put( topBySelCol );
        break;
      case 6:
        JSONArray dimList = getSelColListWithOutAgg( ctx.getZAConfig(), ctx );
        addAllJSONArray( expList, dimList );
        break;
      default:
        break;
    }

    // Dependency entries are appended by reference, so the sub-query shares their nested arrays
    // with the caller's lists.
    addAllJSONArray( filList, depWhereList );
    addAllJSONArray( mdfList, depMDFList );

    mdfJsonQuery.put( "Expression", expList );
    mdfJsonQuery.put( "Filter", filList );
    mdfJsonQuery.put( "MDF", mdfList );
    mdfJsonQuery.put( "Summarize", true );

    return mdfJsonQuery;
  }

  /**
   * Returns a two-element MDF node, [subQuery, false], the same shape that
   * convertNumericFilterToMDF builds. The sub-query selects the ranking row's expression, filtered
   * by filterExpIp followed by the dependency filters.
   */
  public static JSONArray getTopByFilterJsonQuery( Row criteriaRow, Row topBySelColRow, JSONArray filterExpIp, JSONArray depWhereList, JSONArray depMDFList,
      ChartContext ctx ) throws Exception
  {
    JSONObject mdfJsonQuery = new JSONObject();
    JSONArray expList = new JSONArray();
    JSONArray filList = new JSONArray();
    JSONArray mdfList = new JSONArray();

    JSONArray selCol = ZAQueryDataUtil.getSelExpIp( topBySelColRow, ctx );
    expList.put( selCol );

    filList.put( filterExpIp );

    addAllJSONArray( filList, depWhereList );
    addAllJSONArray( mdfList, depMDFList );

    mdfJsonQuery.put( "Expression", expList );
    mdfJsonQuery.put( "Filter", filList );
    mdfJsonQuery.put( "MDF", mdfList );
    mdfJsonQuery.put( "Summarize", true );

    JSONArray mdf = new JSONArray();
    mdf.put( mdfJsonQuery );
    mdf.put( false );
    return mdf;
  }

  /**
   * Mutates and returns the same object. Filter is reduced to its non-aggregate entries. If any
   * aggregate filter exists, one MDF node is appended whose query holds the non-aggregate
   * expressions, the full original filter list and the earlier MDF list. Example: Filter [A, D]
   * with A aggregate and D not gives Filter [D] and adds [{Expression: dims, Filter: [A, D], MDF:
   * old}, false] to MDF. With no Filter key, Filter becomes an empty array.
   */
  private static JSONObject convertNumericFilterToMDF( JSONObject jsonQuery ) throws Exception
  {
    JSONArray filList = new JSONArray();
    JSONArray mdfList = new JSONArray();

    if( jsonQuery.has( "MDF" ) )
    {
      // This is the same array stored under MDF, so the node appended below lands directly in the
      // query's MDF list.
      mdfList = jsonQuery.getJSONArray( "MDF" );
    }

    if( jsonQuery.has( "Filter" ) )
    {
      JSONArray filterList = jsonQuery.getJSONArray( "Filter" );
      filList = getDimList( filterList );
      if( containsNumericOp( filterList ) )
      {
        JSONArray reportExpList = new JSONArray();
        JSONArray reportFilList = new JSONArray();
        JSONArray reportMdfList = new JSONArray();
        if( jsonQuery.has( "Expression" ) )
        {
          // The toString round-trips give the node its own copies, so the later edits to Filter
          // and MDF on jsonQuery do not reach into it.
          reportExpList = new JSONArray( getDimList( jsonQuery.getJSONArray( "Expression" ) ).toString() );
        }
        if( jsonQuery.has( "Filter" ) )
        {
          reportFilList = new JSONArray( jsonQuery.getJSONArray( "Filter" ).toString() );
        }
        if( jsonQuery.has( "MDF" ) )
        {
          // Copied before the node is appended, so the node's own MDF does not contain itself.
          reportMdfList = new JSONArray( jsonQuery.getJSONArray( "MDF" ).toString() );
        }

        JSONArray mdfNode = new JSONArray();
        JSONObject mdfQuery = new JSONObject();
        mdfQuery.put( "Expression", reportExpList );
        mdfQuery.put( "Filter", reportFilList );
        mdfQuery.put( "MDF", reportMdfList );
        mdfQuery.put( "Summarize", true );

        mdfNode.put( mdfQuery ).put( false );

        mdfList.put( mdfNode );
      }
    }
    jsonQuery.put( "Filter", filList );
    jsonQuery.put( "MDF", mdfList );
    return jsonQuery;
  }

  /**
   * Filters and MDF come from the chart's configuration, while the expressions are replaced by the
   * subtotal configuration's select columns. The chart's JoinType is kept.
   */
  public static JSONObject getJSONQueryForSubtotal( ChartContext sumCtx, ChartContext chartCtx ) throws Exception
  {
    DataObject reportDao = chartCtx.getZAConfig();
    JSONObject jsonQuery = getJsonQuery( reportDao, chartCtx );
    jsonQuery = convertNumericFilterToMDF( jsonQuery );
    DataObject subTotalDao = sumCtx.getZAConfig();
    JSONArray expList = ZAJSONQueryUtil.getSelColList( subTotalDao, sumCtx );
    jsonQuery.put( "Expression", expList );

    return jsonQuery;
  }

  /**
   * Builds a non-summarized row query with one DISCRETE expression per view column, taken from
   * colRow slots 30 (table object id) and 0 (column id). A non-zero slot 14 adds an Order entry
   * [position, slot14 == 1], sorted by slot 15. Base-table sorts come first, then the fixed [1,
   * true], then other tables' sorts. Example: column 2 on the base table with slot 14 = 1 and slot
   * 15 = 2, and column 3 on another table with slot 14 = 2 and slot 15 = 1, give Order
   * [[2,true],[1,true],[3,false]].
   */
  public static JSONObject getJSONQueryForVUD( Long baseTblObjId, ArrayList<Object[]> viewCols, ChartContext ctx, Long limit, Long offset, boolean removeNumericFilters )
      throws Exception
  {
    // Never returns 0, so entries with equal sort index are all kept
    Comparator<Integer> dupliKeyComp = new Comparator<Integer>()
    {
      // Because compare never returns 0, an equal key is always placed after the existing ones, so
      // ties keep insertion order. get() can never find a key, so these maps are only read through
      // values().
      @Override
      public int compare( Integer o1, Integer o2 )
      {
        int x = o1.intValue();
        int y = o2.intValue();

        if( x > y )
          return 1;
        else if( x == y )
          return 1;
        else
          return -1;
      }
    };
    Map<Integer, JSONArray> sortedOrderMap = new TreeMap<Integer, JSONArray>( dupliKeyComp );
    Map<Integer, JSONArray> baseTblOrderMap = new TreeMap<Integer, JSONArray>( dupliKeyComp );
    Map<Integer, JSONArray> otherTblOrderMap = new TreeMap<Integer, JSONArray>( dupliKeyComp );

    DataObject dao = ctx.getZAConfig();
    // The numeric filters are removed from a new WritableDataObject into which the config was
    // appended, not from the DataObject held by ctx.
    if( removeNumericFilters )
    {
      DataObject newDao = new WritableDataObject();
      newDao.append( dao );
      dao = newDao;
      ZAQueryDataUtil.removeNumericFilter( dao );
    }
    JSONObject jsonQuery = getJsonQuery( dao, ctx );
    jsonQuery = convertNumericFilterToMDF( jsonQuery );
    // Order entries refer to expressions by 1-based position, so idx must advance for every
    // column, sorted or not.
    int idx = 1;
    JSONArray expList = new JSONArray();
    for( Object[] colRow : viewCols )
    {
      JSONArray exp = new JSONArray();
      Long tableObjId = (Long) colRow[30];
      exp.put( 0, tableObjId );
      exp.put( 1, (Long) colRow[0] );
      exp.put( 2, "DISCRETE" );
      expList.put( exp );

      int st = (Integer) colRow[14];
      if( st != 0 )
      {
        boolean sortOrder = ( st == 1 ) ? true : false;
        JSONArray ordercol = new JSONArray();
        ordercol.put( idx ).put( sortOrder );
        int sortIndex = (Integer) colRow[15];
        if( baseTblObjId.equals( tableObjId ) )
        {
          baseTblOrderMap.put( sortIndex, ordercol );
        }
        else
        {
          otherTblOrderMap.put( sortIndex, ordercol );
        }
      }
      idx++;
    }
    jsonQuery.put( "Expression", expList );
    jsonQuery.put( "Summarize", false );
    // The row query carries no JoinType, unlike the base query it started from.
    jsonQuery.remove( "JoinType" );
    JSONArray orderColList = new JSONArray();
    for( JSONArray orderCol : baseTblOrderMap.values() )
    {
      orderColList.put( orderCol );
    }
    orderColList.put( new JSONArray().put( 1 ).put( true ) );
    for( JSONArray orderCol : otherTblOrderMap.values() )
    {
      orderColList.put( orderCol );
    }

    jsonQuery.put( "Order", orderColList );
    jsonQuery.put( "Limit", limit );
    jsonQuery.put( "Offset", offset );

    return jsonQuery;
  }

  /**
   * Lists the values of one field for a design-time filter picker. The optional search filter uses
   * the caller's operator code, a single value and a case-insensitive option in slot 6.
   * Absolute-date fields also get the not-null filter, and their Order flag becomes false instead
   * of true.
   */
  public static JSONObject getJSONQueryForDesignFilterList( ZAFieldInstance fieldIns, Long limit, Long offset, String searchVal, int searchType )
      throws Exception
  {
    JSONObject jsonQuery = new JSONObject();
    JSONArray expList = new JSONArray();
    Long tableObjId = fieldIns.getTableObjId();
    Long colId = fieldIns.getId();
    String operation = fieldIns.getOperation();
    JSONArray selExp = new JSONArray();
    selExp.put( tableObjId ).put( colId ).put( operation );

    expList.put( selExp );
    jsonQuery.put( "Expression", expList );
    jsonQuery.put( "Summarize", true );

    JSONArray filList = new JSONArray();
    if( jsonQuery.has( "Filter" ) )
    {
      filList = jsonQuery.getJSONArray( "Filter" );
    }
    if( searchVal != null )
    {
      JSONArray searchFilExpIp = new JSONArray();
      searchFilExpIp.put( 0, selExp.get( 0 ) );
      searchFilExpIp.put( 1, selExp.get( 1 ) );
      searchFilExpIp.put( 2, selExp.get( 2 ) );
      searchFilExpIp.put( 3, searchType );
      searchFilExpIp.put( 4, new JSONArray().put( searchVal ) );
      searchFilExpIp.put( 5, false );

      searchFilExpIp.put( 6, new JSONObject().put( "CaseInSensitive", true ) );

      filList.put( searchFilExpIp );

      jsonQuery.put( "Filter", filList );

    }

    boolean orderBy = true;
    boolean isAbsDate = ZAQueryDataUtil.isAbsoluteDate( selExp.getString( 2 ) );
    if( isAbsDate )
    {
      JSONArray notNullDimFil = new JSONArray();
      notNullDimFil.put( selExp.get( 0 ) ).put( selExp.get( 1 ) ).put( selExp.get( 2 ) ).put( 3, 1 )
          .put( 4, new JSONArray().put( JSONObject.NULL ) ).put( 5, true );
      filList.put( notNullDimFil );

      jsonQuery.put( "Filter", filList );

      orderBy = false;
    }

    JSONArray order = new JSONArray();
    order.put( new JSONArray().put( 1 ).put( orderBy ) );
    jsonQuery.put( "Order", order );

    jsonQuery.put( "Limit", limit );
    jsonQuery.put( "Offset", offset );

    return jsonQuery;
  }

  /**
   * Lists the values of a VMF column under the report's own filters. It starts from the full
   * report query with aggregate filters moved to MDF, then replaces Expression with the VMF column
   * alone. Search always uses operator code 6, and the page size is fixed at 100.
   */
  public static JSONObject getJSONQueryForFilterList( Row selVMFRow, DataObject reportDao, ChartContext ctx, Long offset, String searchVal )
      throws Exception
  {
    JSONObject jsonQuery = getJsonQuery( reportDao, ctx );
    jsonQuery = convertNumericFilterToMDF( jsonQuery );
    JSONArray expList = new JSONArray();
    JSONArray selExpIp = ZAQueryDataUtil.getSelExpIp( selVMFRow, ctx );
    expList.put( selExpIp );
    jsonQuery.put( "Expression", expList );

    JSONArray filList = new JSONArray();
    if( jsonQuery.has( "Filter" ) )
    {
      filList = jsonQuery.getJSONArray( "Filter" );
    }
    if( searchVal != null )
    {
      JSONArray searchFilExpIp = new JSONArray();
      searchFilExpIp.put( 0, selExpIp.get( 0 ) );
      searchFilExpIp.put( 1, selExpIp.get( 1 ) );
      searchFilExpIp.put( 2, selExpIp.get( 2 ) );
      searchFilExpIp.put( 3, 6 );
      searchFilExpIp.put( 4, new JSONArray().put( searchVal ) );
      searchFilExpIp.put( 5, false );

      searchFilExpIp.put( 6, new JSONObject().put( "CaseInSensitive", true ) );

      filList.put( searchFilExpIp );

      jsonQuery.put( "Filter", filList );

    }

    boolean orderBy = true;
    // The date test reads the expression's operation in slot 2, so the VMF expression must have a
    // string there.
    boolean isAbsDate = ZAQueryDataUtil.isAbsoluteDate( selExpIp.getString( 2 ) );
    if( isAbsDate )
    {
      JSONArray notNullDimFil = new JSONArray();
      notNullDimFil.put( selExpIp.get( 0 ) ).put( selExpIp.get( 1 ) ).put( selExpIp.get( 2 ) ).put( 3, 1 )
          .put( 4, new JSONArray().put( JSONObject.NULL ) ).put( 5, true );
      filList.put( notNullDimFil );

      jsonQuery.put( "Filter", filList );

      orderBy = false;
    }

    JSONArray order = new JSONArray();
    order.put( new JSONArray().put( 1 ).put( orderBy ) );
    jsonQuery.put( "Order", order );

    jsonQuery.put( "Limit", 100 );
    jsonQuery.put( "Offset", offset );

    return jsonQuery;
  }

  /**
   * Fetches the MAX, MIN and DC of one column in a single summarized query, in that order.
   */
  public static JSONObject getMaxMinDCJsonQuery( ZAFieldInstance fieldIns, ChartContext ctx ) throws Exception
  {
    JSONObject jsonQuery = new JSONObject();
    JSONArray expList = new JSONArray();
    Long tableObjId = fieldIns.getTableObjId();
    Long colId = fieldIns.getId();
    JSONArray maxExp = new JSONArray().put( tableObjId ).put( colId ).put( "MAX" );
    JSONArray minExp = new JSONArray().put( tableObjId ).put( colId ).put( "MIN" );
    JSONArray dcExp = new JSONArray().put( tableObjId ).put( colId ).put( "DC" );
    expList.put( maxExp ).put( minExp ).put( dcExp );
    jsonQuery.put( "Expression", expList );
    jsonQuery.put( "Summarize", true );
    return jsonQuery;
  }

  /**
   * Chains through the field instance and then the ids. Note that the last overload takes the
   * column id before the table id, while the expressions put the table id first.
   */
  public static JSONObject getMaxMinJsonQuery( Row selVMFRow, ChartContext ctx ) throws Exception
  {
    ZAFieldInstance fieldIns = ctx.getZAFieldInstance( selVMFRow );
    return getMaxMinJsonQuery( fieldIns );
  }

  public static JSONObject getMaxMinJsonQuery( ZAFieldInstance fieldIns ) throws Exception
  {
    Long tableObjId = fieldIns.getTableObjId();
    Long colId = fieldIns.getId();

    return getMaxMinJsonQuery( colId, tableObjId );
  }

  public static JSONObject getMaxMinJsonQuery( Long colId, Long tableObjId ) throws Exception
  {
    JSONArray expList = new JSONArray();
    JSONObject jsonQuery = new JSONObject();

    JSONArray maxExp = new JSONArray().put( tableObjId ).put( colId ).put( "MAX" );
    JSONArray minExp = new JSONArray().put( tableObjId ).put( colId ).put( "MIN" );

    expList.put( maxExp ).put( minExp );
    jsonQuery.put( "Expression", expList );
    jsonQuery.put( "Summarize", true );
    return jsonQuery;
  }

  public static JSONObject getMinMaxVMFJsonQuery( Row selVMFRow, DataObject data, ChartContext ctx ) throws Exception
  {
    JSONArray selExpIp = ZAQueryDataUtil.getSelExpIp( selVMFRow, ctx );
    return getMinMaxVMFJsonQuery( selExpIp, data, ctx );
  }

  /**
   * Expression is the given expression followed by the report's non-aggregate select columns.
   * Filter keeps only the report's non-aggregate filters, and no MDF key is set. getJsonQuery
   * always sets Filter, so getJSONArray cannot miss here.
   */
  public static JSONObject getMinMaxVMFJsonQuery( JSONArray selExpIp, DataObject data, ChartContext ctx ) throws Exception
  {
    JSONObject jsonQuery = new JSONObject();
    JSONArray expList = new JSONArray();

    expList.put( selExpIp );
    JSONObject reportJsonQuery = ZAJSONQueryUtil.getJsonQuery( data, ctx );
    JSONArray dimList = getDimList( reportJsonQuery.getJSONArray( "Expression" ) );
    addAllJSONArray( expList, dimList );

    JSONArray filList = getDimList( reportJsonQuery.getJSONArray( "Filter" ) );

    jsonQuery.put( "Expression", expList );
    jsonQuery.put( "Filter", filList );
    jsonQuery.put( "Summarize", true );

    return jsonQuery;
  }

  public static JSONObject getJsonQueryForCustSort( ChartContext ctx, Row selRow, int limit ) throws Exception
  {
    JSONObject jsonQuery = new JSONObject();

    JSONArray expList = new JSONArray();
    expList.put( ZAQueryDataUtil.getSelExpIp( selRow, ctx ) );

    jsonQuery.put( "Expression", expList );
    jsonQuery.put( "Summarize", true );
    jsonQuery.put( "Limit", limit );
    // Order holds a bare position, 1, with no direction flag, unlike the [position, flag] pairs
    // built elsewhere.
    jsonQuery.put( "Order", new JSONArray().put( 1 ) );

    return jsonQuery;
  }

  public static JSONObject getJsonQueryForSMV( ChartContext ctx, List<ZAFieldInstance> selCol ) throws Exception
  {
    return getJsonQueryForSMV( ctx, selCol, null );
  }

  /**
   * Builds one summarized query over the given fields, each as [table id, column id, operation],
   * optionally filtered by criteria rows whose filter expression is not null. Order lists every
   * expression position from 1 to n.
   */
  public static JSONObject getJsonQueryForSMV( ChartContext ctx, List<ZAFieldInstance> selCol, List<Row> criList ) throws Exception
  {
    JSONObject jsonQuery = new JSONObject();
    JSONArray expList = new JSONArray();
    JSONArray filterList = new JSONArray();

    for( ZAFieldInstance col : selCol )
    {
      {
        Long tableObjId = col.getTableObjId();
        Long colId = col.getId();
        String operation = col.getOperation();
        JSONArray selExp = new JSONArray();
        selExp.put( tableObjId ).put( colId ).put( operation );
        expList.put( selExp );
      }
    }

    if( criList != null )
    {
      for( Row criRow : criList )
      {
        JSONArray filExp = ZAQueryDataUtil.getFilterExpIp( criRow, ctx );
        if( filExp != null )
        {
          filterList.put( filExp );
        }
      }
    }

    DataObject dao = ctx.getZAConfig();
    int joinType = getJoinType( dao );
    // The config's join type is flipped: 2 becomes 1 and any other value becomes 2. Example: a
    // config with no join-type row gives getJoinType 1, so this query sends JoinType 2.
    if( joinType == 2 )
    {
      joinType = 1;
    }
    else
    {
      joinType = 2;
    }

    jsonQuery.put( "Expression", expList );
    jsonQuery.put( "Filter", filterList );
    jsonQuery.put( "Summarize", true );
    jsonQuery.put( "JoinType", joinType );
    JSONArray orderList = new JSONArray();
    for( int i = 0; i < expList.length(); i++ )
    {
      orderList.put( i + 1 );
    }
    jsonQuery.put( "Order", orderList );

    return jsonQuery;
  }

  public static JSONArray getSelColList( DataObject ipData, ChartContext ctx ) throws Exception
  {
    return getSelColListFunc( ipData, ctx );
  }

  public static JSONArray getSelColListWithOutDim( DataObject ipData, ChartContext ctx ) throws Exception
  {
    JSONArray expList = getSelColListFunc( ipData, ctx );
    return getMeaList( expList );
  }

  public static JSONArray getSelColListWithOutAgg( DataObject ipData, ChartContext ctx ) throws Exception
  {
    JSONArray expList = getSelColListFunc( ipData, ctx );
    return getDimList( expList );
  }

  /**
   * Emits one expression per ZAViewColInst row in row order. A column with a ZARange row gets a
   * properties object in slot 3 whose MeaCatInterval is column 2 of that range row, converted to
   * double.
   */
  private static JSONArray getSelColListFunc( DataObject ipData, ChartContext ctx ) throws Exception
  {
    JSONArray expList = new JSONArray();

    Iterator<Row> zaViewRows = ipData.getRows( "ZAViewColInst" );
    while( zaViewRows.hasNext() )
    {
      Row zaRow = zaViewRows.next();
      JSONArray selExpIp = ZAQueryDataUtil.getSelExpIp( zaRow, ctx );

      Row rangeRow = ipData.getRow( "ZARange", zaRow );
      if( rangeRow != null )
      {
        JSONObject selColProp = new JSONObject();
        Number interval = (Number) rangeRow.get( 2 );
        selColProp.put( "MeaCatInterval", interval.doubleValue() );
        // JSONArray.put(index, value) overwrites slot 3 or, if the expression is shorter, extends
        // it to reach that slot.
        selExpIp.put( 3, selColProp );
      }
      expList.put( selExpIp );
    }
    return expList;
  }

  public static int getJoinType( DataObject ipData ) throws Exception
  {
    int joinType = 1;

    // Returns 1 when the join-type row is absent or its column 2 is null.
    Row zaViewRelInfo = ipData.getRow( "ZAViewRelJoinTypeInfo" );
    if( zaViewRelInfo != null )
    {
      Integer jt = (Integer) zaViewRelInfo.get( 2 );
      joinType = jt != null ? jt : 1;
    }
    return joinType;
  }

  public static JSONArray getDimList( JSONArray list ) throws JSONException
  {
    return getDimOrNumericList( list, false );
  }

  public static JSONArray getMeaList( JSONArray list ) throws JSONException
  {
    return getDimOrNumericList( list, true );
  }

  /**
   * Keeps an entry when its aggregate test equals getMeaOnly. For example, an aggregate entry with
   * getMeaOnly true gives true ^ true = false, negated to true, so it is kept. A null list yields
   * an empty array. Every entry must be an array with a string at slot 2, or
   * getJSONArray/getString throw JSONException.
   */
  private static JSONArray getDimOrNumericList( JSONArray list, boolean getMeaOnly ) throws JSONException
  {
    JSONArray newList = new JSONArray();
    if( list != null )
    {
      for( int i = 0; i < list.length(); i++ )
      {
        if( !( ZAQueryDataUtil.isAggregateOperation( list.getJSONArray( i ).getString( 2 ) ) ^ getMeaOnly ) )
        {
          newList.put( list.getJSONArray( i ) );
        }
      }
    }
    return newList;
  }

  public static boolean containsNumericOp( JSONArray list ) throws JSONException
  {
    JSONArray meaList = getMeaList( list );
    return meaList.length() > 0;
  }

  /**
   * Appends the elements by reference, not as copies. The same nested arrays can therefore sit in
   * several queries at once (for example the VMF and mode 1 expressions in getJsonQueryForSave),
   * and changing one changes them all.
   */
  public static void addAllJSONArray( JSONArray op, JSONArray in ) throws JSONException
  {
    int j = in.length();
    for( int i = 0; i < j; i++ )
    {
      op.put( in.get( i ) );
    }
  }

  /**
   * True only for arrays of at most two elements. The three-slot [table, column, operation]
   * expressions built in this class return false.
   */
  public static boolean isExpressionSelCol( JSONArray selExp )
  {
    return selExp.length() <= 2;
  }
}
