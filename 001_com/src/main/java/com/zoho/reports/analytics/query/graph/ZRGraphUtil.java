/*
 * Loads a database's tables, relations and stored join paths from metadata queries into a
 * ZRGraphModel, and answers lookups and graph questions on a model that is either passed in or
 * taken from the database cache. getGraphModel runs its queries in a fixed order: column sets,
 * constraints and date flags are gathered per relation first, so each relation row can carry them.
 * The hierarchy methods derive parents and children from the relation type and run breadth-first
 * walks over them. The number of tables a walk up reaches orders the tables for sorting and picks
 * the base table. getPath takes a stored path first and otherwise runs a breadth-first search that
 * tries parent steps first.
 */
package com.zoho.reports.analytics.query.graph;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Builds a database's graph model from the metadata tables and answers questions on it. In the
 * graph a relation of type 1 (and 0, one to one) puts its parent table above its child table,
 * type 2 the other way round; type 3 (many to many) orders neither. The base table of a query is
 * the table below all others.
 */
public class ZRGraphUtil
{
	/**
	 * Matches "(a.b) = (c.d)": groups 1 and 3 are the parts before the dot, which hold no dot or
	 * parenthesis, and groups 2 and 4 are the parts after it; for example "(T1.id) = (T2.ref)"
	 * gives id and ref.
	 */
	private static final Pattern OLD_JOIN_FORMAT = Pattern.compile("\\(([^.()]+)\\.([^()]+)\\)\\s*=\\s*\\(([^.()]+)\\.([^()]+)\\)");

	/** Loads the tables, relations and stored join paths of the database. */
	public static ZRGraphModel getGraphModel(Long dbId, ZDBRequest req) throws Exception
	{
		// One adapter serves every metadata query of this database.
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		Map<Long, String> tableNameById = new HashMap<Long, String>();
		// Names are keyed by table id (row[1]) first, so the table props query below can be
		// filtered against them.
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBCheckIfTableIdIsPresentInDB", new Object[][]{{"DBID", dbId}}), adapter))
		{
			tableNameById.put(toLong(row[1]), (String) row[0]);
		}
		List<Object[]> tableDetails = new ArrayList<Object[]>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZAFetchTablePropsForGivenDB", new Object[][]{{"DBID", dbId}}), adapter))
		{
			Long tableId = toLong(row[0]);
			// Tables that the props query returns but that have no name in the database are
			// dropped.
			if(tableNameById.containsKey(tableId))
			{
				// Row layout {name, tableId, row[2], tableObjId}; the name, id and object id
				// getters below read indexes 0, 1 and 3 of this array.
				tableDetails.add(new Object[]{tableNameById.get(tableId), tableId, row[2], toLong(row[1])});
			}
		}

		// Column ids, constraints and date flags are gathered per relation here, before the
		// relation rows are read, so each relation can carry them.
		Map<Long, Set<Long>> childColIds = new HashMap<Long, Set<Long>>();
		Map<Long, Set<Long>> parentColIds = new HashMap<Long, Set<Long>>();
		Map<Long, String> fkConstraints = new HashMap<Long, String>();
		Set<Long> dateRelIds = new HashSet<Long>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetAllInvolvedColInGivenRelIdAndCheckIfChildCol", new Object[][]{{"DBID", dbId}}), adapter))
		{
			Long relId = toLong(row[0]);
			// The flag is compared as text, so a Boolean true and the string "true" both count;
			// anything else, null included, marks a parent column.
			boolean isChildCol = "true".equals(String.valueOf(row[2]));
			if(row[1] != null)
			{
				(isChildCol ? childColIds : parentColIds).computeIfAbsent(relId, k -> new HashSet<Long>()).add(toLong(row[1]));
			}
			if(row[3] != null)
			{
				// When several rows of a relation carry a constraint, the last one read is kept.
				fkConstraints.put(relId, (String) row[3]);
			}
			// A relation counts as a date relation once any of its child columns has the DATE or
			// DATE_AS_DATE type.
			if(isChildCol && row[4] != null && (Objects.equals(toLong(row[4]), ZDBUserDefinedTypeAPI.DATE) || Objects.equals(toLong(row[4]), ZDBUserDefinedTypeAPI.DATE_AS_DATE)))
			{
				dateRelIds.add(relId);
			}
		}

		List<Object[]> relations = new ArrayList<Object[]>();
		// The relation query differs between PostgreSQL builds and the others.
		String relQuery = ZDBGeneralUtil.isPGBuild() ? "ZAGetRelData_pgsql" : "ZAGetRelData";
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString(relQuery, new Object[][]{{"DBID", dbId}}), adapter))
		{
			Long relId = toLong(row[0]);
			// Relation layout {relId, row[1], row[2], join triples, type (1 when null), flag from
			// row[9], row[10] or null, row[6], child column ids, parent column ids, constraint,
			// isDate}; a relation with no column rows gets empty sets.
			relations.add(new Object[]{relId, toLong(row[1]), toLong(row[2]), parseJoinData((String) row[3]),
					row[5] == null ? 1 : ((Number) row[5]).intValue(), toBoolean(row[9]), row[10] == null ? null : ((Number) row[10]).intValue(),
					row[6] == null ? null : toLong(row[6]), childColIds.getOrDefault(relId, new HashSet<Long>()),
					parentColIds.getOrDefault(relId, new HashSet<Long>()), fkConstraints.get(relId), dateRelIds.contains(relId)});
		}

		Map<String, List<Long>> storedPaths = new HashMap<String, List<Long>>();
		Set<String> brokenPaths = new HashSet<String>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZAGetPathData", new Object[][]{{"DBID", dbId}}), adapter))
		{
			// Paths are keyed "fromId_toId", for example "5_9", and their relation ids are
			// appended in the order the query returns them.
			String key = toLong(row[1]) + "_" + toLong(row[2]);
			storedPaths.computeIfAbsent(key, k -> new ArrayList<Long>()).add(toLong(row[3]));
			// A single row whose status is null or not 1 marks the whole path as broken.
			if(row[5] == null || ((Number) row[5]).intValue() != 1)
			{
				brokenPaths.add(key);
			}
		}
		// Removal waits until after the loop, so a path is dropped even when its bad row comes
		// before or after good ones.
		storedPaths.keySet().removeAll(brokenPaths);
		return new ZRGraphModel(dbId, tableDetails, relations, storedPaths);
	}

	/** JOIN_DATA is a JSON array of [child expression, operator, parent expression]; older rows hold "(child.col)=(parent.col)". */
	private static List<String[]> parseJoinData(String joinData)
	{
		List<String[]> triples = new ArrayList<String[]>();
		// Null join data gives an empty list, not an error.
		if(joinData == null)
		{
			return triples;
		}
		String trimmed = joinData.trim();
		// After trimming, a leading bracket selects the JSON form; anything else goes to the old
		// pattern.
		if(trimmed.startsWith("["))
		{
			JSONArray outer = new JSONArray(trimmed);
			for(int i = 0; i < outer.length(); i++)
			{
				JSONArray inner = outer.getJSONArray(i);
				// Each inner array must hold at least three strings, or JSONArray throws.
				triples.add(new String[]{inner.getString(0), inner.getString(1), inner.getString(2)});
			}
			return triples;
		}
		Matcher matcher = OLD_JOIN_FORMAT.matcher(trimmed);
		// The loop collects every "(x.y)=(z.w)" pair in the string, and keeps only the column
		// parts with "=".
		while(matcher.find())
		{
			triples.add(new String[]{matcher.group(2), "=", matcher.group(4)});
		}
		return triples;
	}

	private static Long toLong(Object value)
	{
		// A Long is returned as is and other Numbers are narrowed through longValue; a non-null
		// value that is not a Number throws ClassCastException.
		return value == null ? null : (value instanceof Long ? (Long) value : Long.valueOf(((Number) value).longValue()));
	}

	private static Boolean toBoolean(Object value)
	{
		if(value instanceof Boolean)
		{
			return (Boolean) value;
		}
		// Null gives false and any nonzero number gives true.
		return value != null && ((Number) value).intValue() != 0;
	}

	private static ZRGraphModel getCachedGraphModel(Long dbId, ZDBRequest req) throws Exception
	{
		// The overloads that take dbId and req answer from this cached model rather than reloading
		// the metadata.
		return ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
	}

	public static Long getDBID(ZRGraphModel graphModel)
	{
		return graphModel.getDBID();
	}

	// ---- table details ----

	public static Object[] getTableDetByTableId(ZRGraphModel graphModel, Long tableId)
	{
		return graphModel.getTabDetById(tableId);
	}

	public static Object[] getTableDetByTableId(Long dbId, ZDBRequest req, Long tableId) throws Exception
	{
		return getCachedGraphModel(dbId, req).getTabDetById(tableId);
	}

	public static Object[] getTableDetByTableObjId(ZRGraphModel graphModel, Long tableObjId)
	{
		return graphModel.getTabDetByObjId(tableObjId);
	}

	public static Object[] getTableDetByTableName(ZRGraphModel graphModel, String tableName)
	{
		return graphModel.getTabDetByName(tableName);
	}

	public static Object[] getTableDetByTableName(Long dbId, ZDBRequest req, String tableName) throws Exception
	{
		return getCachedGraphModel(dbId, req).getTabDetByName(tableName);
	}

	public static Object[] getTableDetByTableDispName(ZRGraphModel graphModel, String displayName)
	{
		return graphModel.getTabDetByDispName(displayName);
	}

	public static Long getTableObjIdByTableId(ZRGraphModel graphModel, Long tableId)
	{
		return graphModel.getTableObjectIdFromTableId(tableId);
	}

	public static Long getTableObjIdByTableId(Long dbId, Long tableId, ZDBRequest req) throws Exception
	{
		return getCachedGraphModel(dbId, req).getTableObjectIdFromTableId(tableId);
	}

	public static Long getTableIdByTableObjId(ZRGraphModel graphModel, Long tableObjId)
	{
		return graphModel.getTableIdFromObjId(tableObjId);
	}

	public static Long getTableIdByTableObjId(Long dbId, Long tableObjId, ZDBRequest req) throws Exception
	{
		return getCachedGraphModel(dbId, req).getTableIdFromObjId(tableObjId);
	}

	public static Long getTableObjIdByTableName(ZRGraphModel graphModel, String tableName)
	{
		return (Long) graphModel.getTabDetByName(tableName)[3];
	}

	public static Long getTableIdByTableName(ZRGraphModel graphModel, String tableName)
	{
		return (Long) graphModel.getTabDetByName(tableName)[1];
	}

	public static String getTableNameByTableId(ZRGraphModel graphModel, Long tableId)
	{
		return (String) graphModel.getTabDetById(tableId)[0];
	}

	public static String getTableNameByTableId(Long dbId, Long tableId, ZDBRequest req) throws Exception
	{
		return getTableNameByTableId(getCachedGraphModel(dbId, req), tableId);
	}

	public static String getTableNameByTableObjId(ZRGraphModel graphModel, Long tableObjId)
	{
		return (String) graphModel.getTabDetByObjId(tableObjId)[0];
	}

	public static List<Long> getTableIdListFromTableName(ZRGraphModel graphModel, Set<String> tableNames)
	{
		List<Long> tableIds = new ArrayList<Long>();
		for(String tableName : tableNames)
		{
			// Ids come out in the iteration order of the given set.
			tableIds.add(getTableIdByTableName(graphModel, tableName));
		}
		return tableIds;
	}

	// ---- hierarchy ----

	private static List<Long> getParentTableIds(ZRGraphModel graphModel, Long tableId)
	{
		List<Long> parents = new ArrayList<Long>();
		for(ZRRelation rel : graphModel.getRelationsOfTable(tableId))
		{
			int relType = rel.getRelType();
			// Type 0 and 1 relations point up from child to parent, type 2 the reverse; type 3 and
			// any other type add no parent.
			if((relType == 0 || relType == 1) && rel.getChildTableId().equals(tableId))
			{
				parents.add(rel.getParentTableId());
			}
			else if(relType == 2 && rel.getParentTableId().equals(tableId))
			{
				parents.add(rel.getChildTableId());
			}
		}
		return parents;
	}

	private static List<Long> getChildTableIds(ZRGraphModel graphModel, Long tableId)
	{
		List<Long> childs = new ArrayList<Long>();
		for(ZRRelation rel : graphModel.getRelationsOfTable(tableId))
		{
			int relType = rel.getRelType();
			// Mirror of getParentTableIds: the same types and directions, seen from the other end.
			if((relType == 0 || relType == 1) && rel.getParentTableId().equals(tableId))
			{
				childs.add(rel.getChildTableId());
			}
			else if(relType == 2 && rel.getChildTableId().equals(tableId))
			{
				childs.add(rel.getParentTableId());
			}
		}
		return childs;
	}

	/**
	 * Breadth-first walk up or down; the LinkedHashSet keeps the start table first and then the
	 * visit order, and its add check stops cycles and repeated edges.
	 */
	private static Set<Long> walk(ZRGraphModel graphModel, Long tableId, boolean up)
	{
		Set<Long> reached = new LinkedHashSet<Long>();
		reached.add(tableId);
		Deque<Long> queue = new ArrayDeque<Long>();
		queue.add(tableId);
		while(!queue.isEmpty())
		{
			Long current = queue.poll();
			for(Long next : up ? getParentTableIds(graphModel, current) : getChildTableIds(graphModel, current))
			{
				if(reached.add(next))
				{
					queue.add(next);
				}
			}
		}
		return reached;
	}

	public static Set<Long> getParentTablesIdIncludeSelf(ZRGraphModel graphModel, Long tableId)
	{
		return walk(graphModel, tableId, true);
	}

	public static Set<Long> getChildTablesIdIncludingSelf(ZRGraphModel graphModel, Long tableId)
	{
		return walk(graphModel, tableId, false);
	}

	/** True when childTableId lies below parentTableId. */
	public static boolean isChild(ZRGraphModel graphModel, Long parentTableId, Long childTableId)
	{
		// A table is never its own child.
		return !Objects.equals(parentTableId, childTableId) && walk(graphModel, parentTableId, false).contains(childTableId);
	}

	public static boolean isChild(Long dbId, ZDBRequest req, Long parentTableId, Long childTableId) throws Exception
	{
		return isChild(getCachedGraphModel(dbId, req), parentTableId, childTableId);
	}

	/** The table itself and every table reachable from it through relations. */
	public static Set<Long> getRelatedTablesId(ZRGraphModel graphModel, Long tableId)
	{
		Set<Long> reached = new LinkedHashSet<Long>();
		reached.add(tableId);
		Deque<Long> queue = new ArrayDeque<Long>();
		queue.add(tableId);
		while(!queue.isEmpty())
		{
			Long current = queue.poll();
			for(ZRRelation rel : graphModel.getRelationsOfTable(current))
			{
				// Relation type is ignored here, so type 3 relations link tables as well.
				Long next = rel.getParentTableId().equals(current) ? rel.getChildTableId() : rel.getParentTableId();
				if(reached.add(next))
				{
					queue.add(next);
				}
			}
		}
		return reached;
	}

	public static boolean isRelatedTables(ZRGraphModel graphModel, Long tableId1, Long tableId2)
	{
		return getRelatedTablesId(graphModel, tableId1).contains(tableId2);
	}

	/** Orders the tables so that a table comes before every table above it (children first). */
	public static void sortTablesIdList(ZRGraphModel graphModel, List<Long> tableIds)
	{
		sortTablesIdList(graphModel, tableIds, false);
	}

	/** With parentFirst a table comes after every table above it instead. */
	public static void sortTablesIdList(ZRGraphModel graphModel, List<Long> tableIds, boolean parentFirst)
	{
		Map<Long, Integer> ancestorCount = new HashMap<Long, Integer>();
		for(Long tableId : tableIds)
		{
			// Ancestor count includes the table itself; for A above B above C it is A=1, B=2, C=3,
			// so the default order is C, B, A. computeIfAbsent walks only once for duplicate ids.
			ancestorCount.computeIfAbsent(tableId, id -> walk(graphModel, id, true).size());
		}
		Comparator<Long> byDepth = Comparator.comparing(ancestorCount::get);
		// List.sort is stable, so tables with equal counts keep their input order.
		tableIds.sort(parentFirst ? byDepth : byDepth.reversed());
	}

	public static void sortTablesNameList(ZRGraphModel graphModel, List<String> tableNames)
	{
		Map<String, Integer> ancestorCount = new HashMap<String, Integer>();
		for(String tableName : tableNames)
		{
			ancestorCount.computeIfAbsent(tableName, name -> walk(graphModel, getTableIdByTableName(graphModel, name), true).size());
		}
		tableNames.sort(Comparator.comparing((String name) -> ancestorCount.get(name)).reversed());
	}

	/** Orders the tables by the number of relations between them and fromTableId. */
	public static void sortTablesIdListByPathLength(ZRGraphModel graphModel, List<Long> tableIds, Long fromTableId, boolean ascending)
	{
		Map<Long, Integer> distance = getDistances(graphModel, fromTableId);
		// Tables not connected to fromTableId get Integer.MAX_VALUE, so they go last when
		// ascending and first when descending.
		Comparator<Long> byDistance = Comparator.comparing((Long id) -> distance.getOrDefault(id, Integer.MAX_VALUE));
		tableIds.sort(ascending ? byDistance : byDistance.reversed());
	}

	private static Map<Long, Integer> getDistances(ZRGraphModel graphModel, Long fromTableId)
	{
		Map<Long, Integer> distance = new HashMap<Long, Integer>();
		distance.put(fromTableId, 0);
		Deque<Long> queue = new ArrayDeque<Long>();
		queue.add(fromTableId);
		while(!queue.isEmpty())
		{
			Long current = queue.poll();
			for(ZRRelation rel : graphModel.getRelationsOfTable(current))
			{
				Long next = rel.getParentTableId().equals(current) ? rel.getChildTableId() : rel.getParentTableId();
				if(!distance.containsKey(next))
				{
					// Breadth-first order sets each distance at its first visit, which is the
					// smallest relation count.
					distance.put(next, distance.get(current) + 1);
					queue.add(next);
				}
			}
		}
		return distance;
	}

	/**
	 * The table below all the given tables: one of them when the others lie above it, else the
	 * nearest table of the database that lies below all; the first table when there is none.
	 */
	public static Long getBaseTableId(ZRGraphModel graphModel, List<Long> sortedTableIds)
	{
		// common becomes the set of tables below every input table, each input counting as below
		// itself.
		Set<Long> common = null;
		for(Long tableId : sortedTableIds)
		{
			Set<Long> below = walk(graphModel, tableId, false);
			if(common == null)
			{
				common = new LinkedHashSet<Long>(below);
			}
			else
			{
				common.retainAll(below);
			}
		}
		if(common == null || common.isEmpty())
		{
			// An empty input gives null.
			return sortedTableIds.isEmpty() ? null : sortedTableIds.get(0);
		}
		// An input table in common lies below all the others; for [C, A] with A above C,
		// below(C)={C} and below(A)={A,B,C}, so C is returned.
		for(Long tableId : sortedTableIds)
		{
			if(common.contains(tableId))
			{
				return tableId;
			}
		}
		// Otherwise the common table with the fewest tables above it wins; with A and D both above
		// E and E above F, common is {E, F}, E has 3 and F has 4, so E is chosen.
		List<Long> candidates = new ArrayList<Long>(common);
		sortTablesIdList(graphModel, candidates, true);
		return candidates.get(0);
	}

	/** True when one of the tables lies below all the others (a "V"). */
	public static boolean isTablesInVForm(ZRGraphModel graphModel, List<String> tableNames)
	{
		Set<Long> tableIds = new LinkedHashSet<Long>();
		for(String tableName : tableNames)
		{
			tableIds.add(getTableIdByTableName(graphModel, tableName));
		}
		for(Long candidate : tableIds)
		{
			// A walk up includes the candidate itself, so only the other tables have to lie above
			// it.
			if(walk(graphModel, candidate, true).containsAll(tableIds))
			{
				return true;
			}
		}
		return false;
	}

	// ---- paths ----

	/**
	 * Relation ids from one table to the other: the stored path when the user fixed one, else the
	 * shortest, preferring steps up to parents; null when the tables are not connected.
	 */
	public static List<Long> getPath(ZRGraphModel graphModel, Long fromTableId, Long toTableId, ZAQueryIO queryIo)
	{
		// The same table gives an empty path, not null.
		if(Objects.equals(fromTableId, toTableId))
		{
			return new ArrayList<Long>();
		}
		List<Long> stored = graphModel.getStoredPath(fromTableId, toTableId);
		// A stored path is used only while every relation in it still exists in the model, and it
		// is returned as a new list.
		if(stored != null && stored.stream().allMatch(relId -> graphModel.getRelation(relId) != null))
		{
			return new ArrayList<Long>(stored);
		}
		Map<Long, ZRRelation> reachedBy = new LinkedHashMap<Long, ZRRelation>();
		reachedBy.put(fromTableId, null);
		Deque<Long> queue = new ArrayDeque<Long>();
		queue.add(fromTableId);
		// The search stops as soon as the target table has been reached.
		while(!queue.isEmpty() && !reachedBy.containsKey(toTableId))
		{
			Long current = queue.poll();
			List<Long> parents = getParentTableIds(graphModel, current);
			List<ZRRelation> rels = new ArrayList<ZRRelation>(graphModel.getRelationsOfTable(current));
			// Relations that lead to a parent sort first (key 0), so parents join the queue before
			// other neighbours; the stable sort keeps model order among ties, and the search still
			// gives a shortest path.
			rels.sort(Comparator.comparing((ZRRelation rel) -> parents.contains(otherEnd(rel, current)) ? 0 : 1));
			for(ZRRelation rel : rels)
			{
				Long next = otherEnd(rel, current);
				if(!reachedBy.containsKey(next))
				{
					// The first relation that reaches a table is recorded, and the path is rebuilt
					// from these records.
					reachedBy.put(next, rel);
					queue.add(next);
				}
			}
		}
		if(!reachedBy.containsKey(toTableId))
		{
			return null;
		}
		List<Long> path = new ArrayList<Long>();
		Long current = toTableId;
		// Walks back from the target along the recorded relations, prepending each id so the list
		// runs from fromTableId to toTableId.
		while(!current.equals(fromTableId))
		{
			ZRRelation rel = reachedBy.get(current);
			path.add(0, rel.getRelId());
			current = otherEnd(rel, current);
		}
		return path;
	}

	private static Long otherEnd(ZRRelation rel, Long tableId)
	{
		// For a relation joining a table to itself, the parent id matches, so the child id (the
		// same table) is returned.
		return rel.getParentTableId().equals(tableId) ? rel.getChildTableId() : rel.getParentTableId();
	}

	/** The relations of a grouped path, one after the other. */
	public static List<ZAPathRelInfo> getLinearPathList(List<List<ZAPathRelInfo>> groupedPath)
	{
		List<ZAPathRelInfo> linear = new ArrayList<ZAPathRelInfo>();
		// Groups are joined in their list order, so the relations keep the order of the path.
		for(Collection<ZAPathRelInfo> group : groupedPath)
		{
			linear.addAll(group);
		}
		return linear;
	}
}
