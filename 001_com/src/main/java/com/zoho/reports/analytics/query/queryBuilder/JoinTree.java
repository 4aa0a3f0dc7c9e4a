/*
 * Builds a tree of join nodes rooted at a base table, one node per table occurrence, so query
 * expressions and filter criteria can be attached to the node reached by walking relations from
 * the base. constructJoinTree asks ZAQueryTreeUtil.getPathInfo for the relation path to each
 * involved table and rejects many-to-many steps where required. It feeds each path to
 * constructJoinNode, which follows existing parent or child links and otherwise creates new
 * aliased nodes. Path caches and the alias counter live on the tree and are shared by all calls,
 * so expressions added later can reuse nodes built earlier.
 */
package com.zoho.reports.analytics.query.queryBuilder;

import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.security.ZDBFilterCriteria;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.adventnet.zoho.za.rel.ZRRelationConstants;
import com.adventnet.zoho.za.rel.model.CriteriaConfig;
import com.zoho.reports.analytics.query.graph.ZAPathRelInfo;
import com.zoho.reports.analytics.query.graph.ZRRelation;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class JoinTree implements ZAQBConstants, ZRRelationConstants
{

    ZAQueryIO queryIo = null;
    JoinNode baseNode = null;
    /**
     * Alias counter, pre-incremented, so the base node is TC_1 and every later node gets the next
     * number, unique within this tree.
     */
    int joinNodeCount = 0;
    List<String> invTables = new ArrayList<String>();
    /**
     * These four collections are handed to every getPathInfo call and live as long as the tree, so
     * anything recorded for one expression is there for the next.
     */
    Map<String, List<List<ZAPathRelInfo>>> pathMap = new LinkedHashMap<String, List<List<ZAPathRelInfo>>>();
    Map<String, ZRRelation> relIdVsRelInfo = new HashMap<String, ZRRelation>();
    Map<String, List<ZRRelation>> pathKeyVsPathRelInfo = new HashMap<String, List<ZRRelation>>();
    Set<String> autoLookedUpPath = new HashSet<String>();
    /**
     * Maps each expression, and each of its table nodes, to the join node it was resolved to;
     * filter criteria are not recorded here.
     */
    Map<ZAExpressionNode, JoinNode> expVsNodeMap = new HashMap<ZAExpressionNode, JoinNode>();

    /**
     * Holds the base node and the end node of each constructJoinTree call; intermediate and
     * per-table nodes built along paths are not added here.
     */
    private Set<JoinNode> allNodes = new HashSet<>();
    JoinTree(String baseTable, ZAQueryIO queryIo)
    {
        baseNode = new JoinNode(baseTable, "TC_" + (++joinNodeCount));
        allNodes.add(baseNode);
        this.queryIo = queryIo;
    }

    public void constructJoinTree(Object exp, String expType) throws Exception
    {
        constructJoinTree(exp, expType, false);
    }
    
    /**
     * The first table of the sorted table list is the anchor. The path from the base node to it is
     * walked first, then each remaining table is reached from the anchor node. needToCheckNxN
     * governs only the base-to-anchor path; anchor-to-table paths are always checked.
     */
    public void constructJoinTree(Object exp, String expType, boolean needToCheckNxN) throws Exception
    {
        String associatedTable = null;
        Integer[] levelInfo = new Integer[3];
        JoinNode refNode = baseNode;
        Map<Long, Set<String>> involvedColInfo = new HashMap<Long,Set<String>>();

        if (exp instanceof ZAExpressionNode)
        {
            ZAExpressionNode expr = (ZAExpressionNode) exp;
            associatedTable = (String) expr.getSortedAssoTableNameList(queryIo.graphModel).get(0);
            List<ZAExpressionNode> invTableNodes = expr.getTableNodes();
            getColIdFromExpr(expr, involvedColInfo);
            // A copy of the column map is passed each time, so changes getPathInfo makes to the
            // map itself do not carry into later calls.
            List<ZRRelation> pathRelInfo = ZAQueryTreeUtil.getPathInfo(queryIo.graphModel, refNode.tableName, associatedTable, pathMap, relIdVsRelInfo, queryIo, new HashMap<>(involvedColInfo), pathKeyVsPathRelInfo, refNode, autoLookedUpPath);
            if (needToCheckNxN)
            {
                checkAndThrowErrorIfNxN(pathRelInfo, ZAErrorCodes.MULTI_TABLE_AGG_FORMULA_NOT_POSSIBLE_NXN);
            }
            // Must run before constructJoinNode moves refNode, because it replays the path from
            // the base table.
            ZRRelation relInfoRefToDuplicate = getRelInfoRefToDuplicate(refNode, pathRelInfo);
            refNode = constructJoinNode(refNode, pathRelInfo, levelInfo);
            for (ZAExpressionNode table : invTableNodes)
            {
                pathRelInfo = ZAQueryTreeUtil.getPathInfo(queryIo.graphModel, refNode.tableName, table.toString(), pathMap, relIdVsRelInfo, queryIo, new HashMap<>(involvedColInfo), pathKeyVsPathRelInfo, refNode, autoLookedUpPath);
                checkAndThrowErrorIfNxN(pathRelInfo, ZAErrorCodes.MULTI_TABLE_AGG_FORMULA_NOT_POSSIBLE_NXN);
                // If an anchor-to-table path contains the relation at which the base path turned
                // downward, a copy of that relation is passed to constructJoinNode in place of
                // that instance; since parents and childs are keyed by relation, this decides
                // which existing link is followed.
                if (pathRelInfo.contains(relInfoRefToDuplicate))
                {
                    int index = pathRelInfo.indexOf(relInfoRefToDuplicate);
                    pathRelInfo.set(index, new ZRRelation(relInfoRefToDuplicate));
                }
                JoinNode tblJoinNode = constructJoinNode(refNode, pathRelInfo, levelInfo);
                expVsNodeMap.put(table, tblJoinNode);
            }
            expVsNodeMap.put(expr, refNode);
        }
        else if (exp instanceof ZDBFilterCriteria)
        {

            List<String> invTableList = null;
            ZDBFilterCriteria fc = (ZDBFilterCriteria) exp;
            CriteriaConfig criteriaConf = fc.getCriteriaConfig(queryIo.req);
            // The anchor is removed so the loop covers only the other tables; remove(Object) drops
            // just the first match.
            invTableList = criteriaConf.getSortedTableNameList();
            associatedTable = invTableList.get(0);
            invTableList.remove(associatedTable);
            // Criteria columns carry no date operations, so each id maps to an empty set.
            setInvolvedColId(criteriaConf.getColIdSet(), involvedColInfo);
            // Unlike the expression branch, this base-to-anchor path is never checked for NxN
            // steps.
            List<ZRRelation> pathRelInfo = ZAQueryTreeUtil.getPathInfo(queryIo.graphModel, refNode.tableName, associatedTable, pathMap, relIdVsRelInfo, queryIo, new HashMap<>(involvedColInfo), pathKeyVsPathRelInfo, refNode, autoLookedUpPath);
            ZRRelation relInfoRefToDuplicate = getRelInfoRefToDuplicate(refNode, pathRelInfo);
            refNode = constructJoinNode(refNode, pathRelInfo, levelInfo);
            for (String table : invTableList)
            {
                pathRelInfo = ZAQueryTreeUtil.getPathInfo(queryIo.graphModel, refNode.tableName, table, pathMap, relIdVsRelInfo, queryIo, new HashMap<>(involvedColInfo), pathKeyVsPathRelInfo, refNode, autoLookedUpPath);
                checkAndThrowErrorIfNxN(pathRelInfo, ZAErrorCodes.MULTI_TABLE_CRITERIA_NOT_POSSIBLE_NXN);
                if (pathRelInfo.contains(relInfoRefToDuplicate))
                {
                    int index = pathRelInfo.indexOf(relInfoRefToDuplicate);
                    pathRelInfo.set(index, new ZRRelation(relInfoRefToDuplicate));
                }
                constructJoinNode(refNode, pathRelInfo, levelInfo);
            }
        }
        allNodes.add(refNode);
        // Dim, Filter and Mdf cast exp to ZAExpressionNode and FilterCriteria casts it to
        // ZDBFilterCriteria, so expType must match the object's type or a ClassCastException
        // follows; any other value attaches nothing.
        switch (expType)
        {
        case "Dim":
            refNode.associatedExpr.add((ZAExpressionNode) exp);
            break;
        case "Filter":
            refNode.filterExpr.add((ZAExpressionNode) exp);
            break;
        case "Mdf":
            refNode.mdfExpr.add((ZAExpressionNode) exp);
            break;
        case "FilterCriteria":
            refNode.shareFilCri.add((ZDBFilterCriteria) exp);
            break;
        }
    }

    /**
     * Returns all the JoinNodes in the JoinTree
     */
    Set<JoinNode> getAllNodesInTree ()
    {
        return Collections.unmodifiableSet(allNodes);
    }
    
    /**
     * Walks pathRelInfo from refNode and returns the node at its end. A relation already present
     * in refNode's parents or childs is followed instead of creating a node, which is how separate
     * paths share nodes. Each relation must involve the current node's table, otherwise newNode
     * stays null.
     */
    private JoinNode constructJoinNode(JoinNode refNode, List<ZRRelation> pathRelInfo, Integer[] levelInfo)
    {
        int level = 0;
        boolean prevTraversingUp = true;
        boolean traversingUp = true;
        JoinNode newNode;

        for (ZRRelation relInfo : pathRelInfo)
        {
            String parentTable = relInfo.getParentTableName();
            String childTable = relInfo.getChildTableName();
            Integer relType = relInfo.getRelType();
            if (refNode.parents.containsKey(relInfo))
            {
                refNode = refNode.parents.get(relInfo);
                traversingUp = true;
                continue;
            }
            if (refNode.childs.containsKey(relInfo))
            {
                refNode = refNode.childs.get(relInfo);
                traversingUp = false;
                continue;
            }
            newNode = null;
            // Type 1 places the relation's parent table above its child table, whichever side the
            // walk starts from.
            if (relType == 1)
            {
                if (refNode.tableName.equals(parentTable))
                {
                    newNode = new JoinNode(childTable, "TC_" + (++joinNodeCount));
                    refNode.childs.put(relInfo, newNode);
                    newNode.parents.put(relInfo, refNode);
                    traversingUp = false;
                }
                else if (refNode.tableName.equals(childTable))
                {
                    newNode = new JoinNode(parentTable, "TC_" + (++joinNodeCount));
                    refNode.parents.put(relInfo, newNode);
                    newNode.childs.put(relInfo, refNode);
                    traversingUp = true;
                }
            }
            else if (relType == 2)
            {
                // Type 2 reverses type 1: the relation's child table becomes the tree parent, so
                // starting from the relation's parent the walk goes up.
                if (refNode.tableName.equals(parentTable))
                {
                    newNode = new JoinNode(childTable, "TC_" + (++joinNodeCount));
                    refNode.parents.put(relInfo, newNode);
                    newNode.childs.put(relInfo, refNode);
                    traversingUp = true;
                }
                else if (refNode.tableName.equals(childTable))
                {
                    newNode = new JoinNode(parentTable, "TC_" + (++joinNodeCount));
                    refNode.childs.put(relInfo, newNode);
                    newNode.parents.put(relInfo, refNode);
                    traversingUp = false;
                }
            }
            else if (relType == 0)
            {
                // Type 0 has no fixed direction: the new node continues the previous step's
                // direction, which is up at the start of a path.
                if (refNode.tableName.equals(parentTable))
                {
                    newNode = new JoinNode(childTable, "TC_" + (++joinNodeCount));
                }
                else if (refNode.tableName.equals(childTable))
                {
                    newNode = new JoinNode(parentTable, "TC_" + (++joinNodeCount));
                }
                if (traversingUp)
                {
                    refNode.parents.put(relInfo, newNode);
                    newNode.childs.put(relInfo, refNode);
                }
                else
                {
                    refNode.childs.put(relInfo, newNode);
                    newNode.parents.put(relInfo, refNode);
                }
            }
            else if (relType == 3)
            {
                // Type 3 always hangs the new node below refNode, turning the walk downward.
                if (refNode.tableName.equals(parentTable))
                {
                    newNode = new JoinNode(childTable, "TC_" + (++joinNodeCount));
                }
                else if (refNode.tableName.equals(childTable))
                {
                    newNode = new JoinNode(parentTable, "TC_" + (++joinNodeCount));
                }
                traversingUp = false;
                refNode.childs.put(relInfo, newNode);
                newNode.parents.put(relInfo, refNode);
            }
            refNode = newNode;
            // level counts direction changes from an assumed upward start; steps that follow an
            // existing link skip this check but still set traversingUp. Example: a single downward
            // step gives level 1, up then down gives 1, and down then up gives 2.
            if (prevTraversingUp != traversingUp)
            {
                level++;
                prevTraversingUp = traversingUp;
            }
        }
        getLevelInfo(level, refNode, pathRelInfo, levelInfo);
        return refNode;
    }

    /**
     * Compares the end node's table with the first relation's tables and writes the relation code,
     * level and query depth into levelInfo[0], [1] and [2]. If the end table is not part of that
     * first relation, the code and the depth stay 0.
     */
    private void getLevelInfo(int level, JoinNode refNode, List<ZRRelation> pathRelInfo, Integer[] levelInfo)
    {
        int relation = 0;
        int queryDepth = 0;
        if (pathRelInfo.size() > 0)
        {
            ZRRelation relInfo = pathRelInfo.get(0);
            String parentTable = relInfo.getParentTableName();
            String childTable = relInfo.getChildTableName();
            Integer relType = relInfo.getRelType();
            // Example: a one-step type 1 path from the parent side ends on the child table and
            // gives code 1, level 1, depth 0; a one-step type 2 path from the parent side also
            // ends on the child table, with level 0, giving code 2, level 0, depth 0.
            if (refNode.tableName.equals(childTable))
            {
                if (relType == 0 || relType == 1)
                {
                    relation = 1;
                    level = 1;
                }
                else
                {
                    relation = 2;
                }
            }
            else if (refNode.tableName.equals(parentTable))
            {
                if (relType == 0 || relType == 2)
                {
                    relation = 1;
                    level = 1;
                }
                else
                {
                    relation = 2;
                }
            }
        }
        if (relation == 1)
        {
            // (level - 1) / 2 is integer division, so Math.ceil gets an already truncated value;
            // with level forced to 1 the depth is 0.
            queryDepth = (int) Math.ceil((level - 1) / 2);
            if (level > 1)
            {
                relation = 3;
            }
        }
        else if (relation == 2)
        {
            // Also integer division: level 3 gives depth 1 and, being above 1, code 4.
            queryDepth = (int) Math.ceil(level / 2);
            if (level > 1)
            {
                relation = 4;
            }
        }
        levelInfo[0] = relation;
        levelInfo[1] = level;
        levelInfo[2] = queryDepth;
    }

    /**
     * Replays the path's directions from startNode's table with the same type rules as
     * constructJoinNode, without creating nodes. It returns the relation at which the walk last
     * turned from up to down, or null when the path ends going up. Example: from base A, an upward
     * step A-B followed by a downward step B-C returns B-C; a path whose first step goes down
     * returns that first relation.
     */
    private ZRRelation getRelInfoRefToDuplicate(JoinNode startNode, List<ZRRelation> pathRelInfo)
    {
        ZRRelation relInfoRefToDuplicate = null;
        boolean prevTraversingUp = true;
        boolean traversingUp = true;
        String startTblName = startNode.tableName;
        String nextTblName = null;
        for (ZRRelation relInfo : pathRelInfo)
        {
            String parentTable = relInfo.getParentTableName();
            String childTable = relInfo.getChildTableName();
            Integer relType = relInfo.getRelType();

            if (startTblName.equals(parentTable))
            {
                nextTblName = childTable;
                // Type 0 has no case here, so it keeps the current direction.
                switch (relType)
                {
                    case 1:
                    case 3:
                        traversingUp = false;
                        break;

                    case 2:
                        traversingUp = true;
                        break;
                }
            }
            else if (startTblName.equals(childTable))
            {
                nextTblName = parentTable;
                switch (relType)
                {
                    case 1:
                        traversingUp = true;
                        break;

                    case 2:
                    case 3:
                        traversingUp = false;
                        break;
                }
            }

            if (prevTraversingUp != traversingUp)
            {
                if (!traversingUp)
                {
                    relInfoRefToDuplicate = relInfo;
                }
                prevTraversingUp = traversingUp;
            }
            startTblName = nextTblName;
        }

        // Only a path that finishes on a downward leg has a relation to duplicate.
        if (traversingUp)
        {
            relInfoRefToDuplicate = null;
        }
        return relInfoRefToDuplicate;
    }

    /**
     * One occurrence of a table in the tree; the same table can appear in several nodes with
     * different aliases. parents and childs are keyed by the relation that links the two nodes and
     * keep insertion order.
     */
    class JoinNode
    {

        String tableName;
        String tableAlais;
        Map<ZRRelation, JoinNode> parents = new LinkedHashMap<ZRRelation, JoinNode>();
        Map<ZRRelation, JoinNode> childs = new LinkedHashMap<ZRRelation, JoinNode>();

        /**
         * Filled by constructJoinTree, one list per expType.
         */
        List<ZAExpressionNode> associatedExpr = new ArrayList<ZAExpressionNode>();
        List<ZAExpressionNode> filterExpr = new ArrayList<ZAExpressionNode>();
        List<ZAExpressionNode> mdfExpr = new ArrayList<ZAExpressionNode>();
        List<ZDBFilterCriteria> shareFilCri = new ArrayList<ZDBFilterCriteria>();

        public JoinNode(String tableName, String tableAlais)
        {
            this.tableName = tableName;
            this.tableAlais = tableAlais;
            invTables.add(tableName);// Duplicated Tables allowed
        }

        public String toString()
        {
            return tableName;
        }
    }

    /**
     * Stops at the first type 3 relation; an empty path passes.
     */
    public void checkAndThrowErrorIfNxN(List<ZRRelation> pathRelInfo, ZDBErrorCode errorCode)
    {
        for(ZRRelation rel : pathRelInfo)
        {
            if(rel.getRelType() == 3)
            {
                throw new ZDBException(errorCode, null, null);
            }
        }
    }

    /**
     * Adds each dimension node's column id together with its date operation, if any. The first
     * node seen for a column wins: dimensions on column 5 with date operations X and then Y give 5
     * → {X}.
     */
    public void getColIdFromExpr(ZAExpressionNode exprsnNode, Map<Long, Set<String>> involvedColID)
    {
        List<ZAExpressionNode> dimNodes = exprsnNode.getDimNodes();
        for (ZAExpressionNode exprNode : dimNodes)
        {
            if(exprNode.colId != null && !involvedColID.containsKey(exprNode.colId))
            {
                Set<String> dateOperation = new HashSet<>();
                if (exprNode.isDate && exprNode.dateOperation != null)
                {
                    dateOperation.add(exprNode.dateOperation);
                }
                involvedColID.put(exprNode.colId, dateOperation);
            }
        }
    }
    
    /**
     * Maps every id to a fresh empty set, replacing any entry already present for that id.
     */
    public void setInvolvedColId(Set<Long> involvedColId, Map<Long,Set<String>> involvedColIDAndDateOP)
    {
        for (Long colId : involvedColId)
        {
            Set<String> dateOperation = new TreeSet<>();
            involvedColIDAndDateOP.put(colId, dateOperation);
        }
    }
}
