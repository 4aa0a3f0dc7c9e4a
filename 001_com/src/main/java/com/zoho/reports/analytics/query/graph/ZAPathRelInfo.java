/*
 * Wraps a relation id together with the set of date operations used on that relation, for graph
 * paths held as lists of relation ids. Equality, hashing, ordering and toString all use relId
 * alone, so two instances with the same id but different date operations are equal and sort
 * together. The static helpers convert between List<Long> paths and List<ZAPathRelInfo>,
 * optionally reading date operations from the graph model. They also build a string key for a
 * group of relations.
 */
package com.zoho.reports.analytics.query.graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class ZAPathRelInfo implements Comparable<ZAPathRelInfo> {
    Long relId;
    /**
     * Sorted by default so iteration and toString order are stable. The two-argument constructor
     * replaces it with the caller's set, which is then shared rather than copied, and
     * addDateOperation writes into that same set.
     */
    Set<String> dateOperation=new TreeSet<>();
    public ZAPathRelInfo(Long relId, Set<String> dateOperation) {
        this.relId = relId;
        this.dateOperation = dateOperation;
    }
    public ZAPathRelInfo(Long relId) {
        this.relId = relId;
    }

    public void addDateOperation(Set<String> operation) {
        dateOperation.addAll(operation);
    }

    public Long getRelId() {
        return relId;
    }

    public Set<String> getDateOperation() {
        return dateOperation;
    }

    public boolean equals(Object o){
        // Compares relId only, consistent with hashCode and compareTo; dateOperation is ignored.
        return relId.equals(((ZAPathRelInfo)o).relId);
    }
    public int hashCode(){
        return relId.hashCode();
    }

    @Override
    public String toString() {
        return relId.toString();
    }

    @Override
    public int compareTo(ZAPathRelInfo zaPathRelInfo) {
        return relId.compareTo(zaPathRelInfo.relId);
    }

    /**
     * Returns null for a null path. A date operation is recorded only when the relation is a date
     * relation with a non-null operation, so each entry carries zero or one operation.
     */
    public static List<ZAPathRelInfo> getListObjFromRelIDWithDo(ZRGraphModel graphModel,List<Long> path)
    {
        List<ZAPathRelInfo> newPath = null;
        if(path != null) {
            newPath=new ArrayList<>();
            for(Long relId :path){
                ZRRelation relInfo= ZRRelationUtil.getRelInfoByRelId(graphModel,relId);
                Set<String> dateOperation=new TreeSet<>();
                if(relInfo.isDate() && relInfo.getDateOperation() != null){
                    String dateOp=ZRRelationUtil.getDateOperationAsString(relInfo.getDateOperation());
                    dateOperation.add(dateOp);
                }
                newPath.add(new ZAPathRelInfo(relId,dateOperation));
            }
        }
        return newPath;
    }

    /**
     * Concatenates each relId with part of its date-operation set's string form: the characters
     * from index 1 up to size+1, which skips the opening bracket. Example: relId 5 with {"abc"}
     * has the string "[abc]" and size 1, so "5a" is appended. An empty set adds only the id.
     */
    public static String getGroupRelIDString(List<ZAPathRelInfo> groupRel){
        StringBuilder groupRelIDWithDO = new StringBuilder();
        for(ZAPathRelInfo relInfo: groupRel){
            groupRelIDWithDO.append(relInfo.getRelId());
            if(!relInfo.getDateOperation().isEmpty()){
                groupRelIDWithDO.append(relInfo.getDateOperation().toString(),1,relInfo.getDateOperation().size()+1);
            }
        }
        return groupRelIDWithDO.toString();
    }

    /**
     * A null path gives null; otherwise every entry gets an empty date-operation set.
     */
    public static List<ZAPathRelInfo> getListObjFromRelID(List<Long> path)
    {
        List<ZAPathRelInfo> newPath = null;
        if(path != null) {
            newPath = path.stream().map((relID) -> new ZAPathRelInfo(relID)).collect(Collectors.toList());
        }
        return newPath;
    }

    public static List<Long> getListRelIdFromObj(List<ZAPathRelInfo> newPath)
    {
        List<Long> path=null;
        if(newPath != null)
        {
             path = newPath.stream().map(ZAPathRelInfo::getRelId).collect(Collectors.toList());
        }
        return path;
    }

    /**
     * Keeps the key order of oldPathMap in a LinkedHashMap and gives each relation an empty
     * date-operation set; returns null for a null map.
     */
    public static Map<String,List<ZAPathRelInfo>> getPathMapFromOld(Map<String,List<Long>> oldPathMap)
    {
        Map<String,List<ZAPathRelInfo>> newPathMap=null;
        if(oldPathMap != null)
        {
            newPathMap=new LinkedHashMap<>();
            for(String key:oldPathMap.keySet())
            {
                List<ZAPathRelInfo> newObj=new ArrayList<>();
                for(Long relId:oldPathMap.get(key))
                {
                    newObj.add(new ZAPathRelInfo(relId));
                }
                newPathMap.put(key,newObj);
            }
        }
        return newPathMap;
    }
}
