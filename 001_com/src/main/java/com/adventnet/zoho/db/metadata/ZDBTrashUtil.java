package com.adventnet.zoho.db.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * What depends on what among the objects of a workspace, for moving to and restoring from the
 * trash. Objects are live (STATUS 1) or in the trash (STATUS 0); SYSTEMDELETED marks what went to
 * the trash only because something it depends on did. The dependency kinds ("ACTIVE",
 * "ALLDELETED", "SYSDELETED") select by those two columns.
 */
public class ZDBTrashUtil
{
	private static final int IN = 8;

	/** The STATUS values and the SYSTEMDELETED values of a kind, each comma separated. */
	public static List<String> getStatusAndSysDeletedValueForType(String type)
	{
		if("ACTIVE".equals(type))
		{
			return Arrays.asList("1", "0");
		}
		if("SYSDELETED".equals(type))
		{
			return Arrays.asList("0", "1");
		}
		return Arrays.asList("0", "0,1");
	}

	private static Long[] values(String csv)
	{
		String[] parts = csv.split(",");
		Long[] vals = new Long[parts.length];
		for(int i = 0; i < parts.length; i++)
		{
			vals[i] = Long.valueOf(parts[i].trim());
		}
		return vals;
	}

	/**
	 * For each view of the workspace: the tables and views it is built on, directly or through
	 * others (index 0), and its status and type (index 1).
	 */
	public static List<Object> generateFlatViewDependenciesAndObjPropsForDB(long dbId, ZDBRequest req) throws Exception
	{
		HashMap<Long, Set<Long>> direct = new HashMap<Long, Set<Long>>();
		HashMap<Long, List<Long>> props = new HashMap<Long, List<Long>>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("GetViewAndItsParentForDB", new Object[][]{{"DBID", dbId}}), new RptSQLAdapter(dbId)))
		{
			Long id = (Long) row[0];
			Set<Long> parents = direct.get(id);
			if(parents == null)
			{
				parents = new HashSet<Long>();
				direct.put(id, parents);
			}
			parents.add((Long) row[3]);
			props.put(id, Arrays.asList(((Number) row[1]).longValue(), ((Number) row[2]).longValue()));
		}
		HashMap<Long, Set<Long>> flat = new HashMap<Long, Set<Long>>();
		for(Long id : direct.keySet())
		{
			Set<Long> all = new HashSet<Long>();
			ArrayList<Long> todo = new ArrayList<Long>(direct.get(id));
			while(!todo.isEmpty())
			{
				Long parent = todo.remove(todo.size() - 1);
				if(all.add(parent) && direct.containsKey(parent))
				{
					todo.addAll(direct.get(parent));
				}
			}
			flat.put(id, all);
		}
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(flat);
		result.add(props);
		return result;
	}

	/** For each view, those of the objects it is built on whose status is that of the kind. */
	public static Map<Long, Set<Long>> getAllObjIdsParentDependencyMap(Map<Long, Set<Long>> flatDependencyMap, Map<Long, List<Long>> objPropMap, String type)
	{
		long status = Long.parseLong(getStatusAndSysDeletedValueForType(type).get(0));
		HashMap<Long, Set<Long>> map = new HashMap<Long, Set<Long>>();
		for(Map.Entry<Long, Set<Long>> entry : flatDependencyMap.entrySet())
		{
			Set<Long> matching = new HashSet<Long>();
			for(Long parent : entry.getValue())
			{
				List<Long> props = objPropMap.get(parent);
				if(props != null && props.get(0) == status)
				{
					matching.add(parent);
				}
			}
			map.put(entry.getKey(), matching);
		}
		return map;
	}

	/** Whether something the object is built on is still in the trash. */
	public static boolean checkIfParentDependentsDeletedForObj(Long objId, long dbId, ZDBRequest req, Map<Long, Set<Long>> deletedDependencyMap, Map<Long, List<Long>> objPropMap)
	{
		Set<Long> deleted = deletedDependencyMap.get(objId);
		return deleted != null && !deleted.isEmpty();
	}

	/** Views in the trash whose deleted parents are all among the restored objects come back too. */
	public static void tryRestoreDependentsIfExistsOnObjRestore(Set<Long> restored, long dbId, ZDBRequest req, Map<Long, Set<Long>> deletedDependencyMap, Map<Long, List<Long>> objPropMap) throws Exception
	{
		ArrayList<String> toRestore = new ArrayList<String>();
		for(Map.Entry<Long, Set<Long>> entry : deletedDependencyMap.entrySet())
		{
			List<Long> props = objPropMap.get(entry.getKey());
			if(props != null && props.get(0) == 0L && !restored.contains(entry.getKey()) && !entry.getValue().isEmpty() && restored.containsAll(entry.getValue()))
			{
				toRestore.add(entry.getKey().toString());
			}
		}
		if(!toRestore.isEmpty())
		{
			ZDBMetaDataAPI.restoreMultipleViews(toRestore.toArray(new String[toRestore.size()]), dbId, req, false);
		}
	}

	/** Aggregate formulas over the columns and the views that use the columns or those formulas, of the kind: [view ids, formula ids]. */
	public static List<Object> getColumnsChildDependents(ArrayList<Long> colIds, String type) throws Exception
	{
		List<String> params = getStatusAndSysDeletedValueForType(type);
		Set<Long> formulas = new HashSet<Long>();
		Set<Long> objs = new HashSet<Long>();
		if(!colIds.isEmpty())
		{
			Long[] cols = colIds.toArray(new Long[colIds.size()]);
			RptSQLAdapter adapter = new RptSQLAdapter(cols[0]);
			for(Object id : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("GetColumnsChildDependentAggFormula", new Object[][]{{"COLIDS", cols}, {"STATUS", values(params.get(0))}, {"SYSTEMDELETED", values(params.get(1))}}), 1, adapter))
			{
				formulas.add((Long) id);
			}
			for(Object id : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZDBChildViews", new Object[][]{{"COLIDS", cols}}), 1, adapter))
			{
				objs.add((Long) id);
			}
			addFormulaDependents(formulas, objs, params, adapter);
		}
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(objs);
		result.add(formulas);
		return result;
	}

	/** Aggregate formulas over the lookups and the views that use those formulas, of the kind: [view ids, formula ids]. */
	public static List<Object> getRelationsChildDependents(Set<Long> relIds, List<String> typeParams, RptSQLAdapter adapter) throws Exception
	{
		Set<Long> formulas = new HashSet<Long>();
		Set<Long> objs = new HashSet<Long>();
		if(!relIds.isEmpty())
		{
			for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("GetDependentFormulaAndParentForRelations", new Object[][]{{"RELIDS", relIds.toArray(new Long[relIds.size()])}, {"STATUS", values(typeParams.get(0))}, {"SYSTEMDELETED", values(typeParams.get(1))}}), adapter))
			{
				formulas.add((Long) row[0]);
			}
			addFormulaDependents(formulas, objs, typeParams, adapter);
		}
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(objs);
		result.add(formulas);
		return result;
	}

	/** Adds the formulas built on the formulas, transitively, and the views that use any of them. */
	private static void addFormulaDependents(Set<Long> formulas, Set<Long> objs, List<String> params, RptSQLAdapter adapter) throws Exception
	{
		addDependentFormulas(formulas, params, adapter);
		addFormulaViews(formulas, objs, params, adapter);
	}

	/** Adds the formulas built on the formulas, transitively. */
	public static void addDependentFormulas(Set<Long> formulas, List<String> params, RptSQLAdapter adapter) throws Exception
	{
		ArrayList<Long> todo = new ArrayList<Long>(formulas);
		while(!todo.isEmpty())
		{
			Long formula = todo.remove(todo.size() - 1);
			for(Object id : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("GetAggFormulasChildDependentAggFormulas", new Object[][]{{"FORMULAID", formula}, {"STATUS", values(params.get(0))}, {"SYSTEMDELETED", values(params.get(1))}}), 1, adapter))
			{
				if(formulas.add((Long) id))
				{
					todo.add((Long) id);
				}
			}
		}
	}

	/** Adds the views (dashboards aside) that use any of the formulas. */
	public static void addFormulaViews(Set<Long> formulas, Set<Long> objs, List<String> params, RptSQLAdapter adapter) throws Exception
	{
		if(!formulas.isEmpty())
		{
			for(Object id : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("GetAggFormulasChildDependentAnalysisView", new Object[][]{{"FORMULAIDS", formulas.toArray(new Long[formulas.size()])}, {"STATUS", values(params.get(0))}}), 1, adapter))
			{
				objs.add((Long) id);
			}
		}
	}

	public static void systemDeleteDependents(List<Object> dependents, RptSQLAdapter adapter, ZDBRequest req) throws Exception
	{
		systemDeleteDependents(dependents, adapter, req, null);
	}

	/** Moves the dependents ([view ids, formula ids]) to the trash as deleted by the system. */
	@SuppressWarnings("unchecked")
	public static void systemDeleteDependents(List<Object> dependents, RptSQLAdapter adapter, ZDBRequest req, Long dbId) throws Exception
	{
		Set<Long> objs = (Set<Long>) dependents.get(0);
		Set<Long> formulas = (Set<Long>) dependents.get(1);
		for(Long objId : objs)
		{
			ZDBMetaDataAPI.moveObjectToTrash(objId, new HashMap<Object, Object>(), true, "", req, false, false);
		}
		if(!formulas.isEmpty())
		{
			DataObject dobj = DataAccess.get("ZDBFormulaColumn", new Criteria(new Column("ZDBFormulaColumn", "ID"), formulas.toArray(new Long[formulas.size()]), IN));
			Iterator<Row> rows = dobj.getRows("ZDBFormulaColumn");
			while(rows.hasNext())
			{
				Row row = rows.next();
				row.set("STATUS", 0);
				row.set("SYSTEMDELETED", 1);
				dobj.updateRow(row);
			}
			DataAccess.update(dobj);
		}
	}
}
