/*
 * Holds an aggregate's level of detail: a type ("Include", "Exclude" or "Fixed"), dimension nodes
 * and an optional operation. Dimensions are compared by their toString text rather than by
 * identity. changeLODType rewrites the setting against the selected dimensions, possibly switching
 * the type, and returns null when no dimension is left. getLODSelDimList yields the dimension list
 * for the aggregate's grouping, and getBucketingKey gives an order-independent text key.
 */
package com.zoho.reports.analytics.query.queryBuilder.expressionBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZALOD implements Cloneable{
	
	List<ZAExpressionNode> lodDimNodes = new ArrayList<ZAExpressionNode>();
	String lodType;
	String lodOperation;
	
	public ZALOD(String lodType,List<ZAExpressionNode> lodDimNodes) {
		this(lodType,lodDimNodes,null);
	}
	
	public ZALOD(String lodType,List<ZAExpressionNode> lodDimNodes,String lodOperation) {
		// The caller's list is stored, not copied, so later removals in changeLODType change that
		// list too.
		this.lodDimNodes = lodDimNodes;
		this.lodType = lodType;
		this.lodOperation = lodOperation;
	}
	
	public List<ZAExpressionNode> getLodDimNodes() {
		return lodDimNodes;
	}
	
	public String getLodType() {
		return lodType;
	}
	
	public String getLodOperation(){
		return lodOperation;
	}
	
	/**
	 * Sorting makes the key independent of dimension order: dims "t.b", "t.a" with Include give
	 * "{Type: Include, Exp: [t.a, t.b]}". With no dimensions the key is empty whatever the type.
	 */
	public String getBucketingKey() {
		String key="";
		List<String> lodExpList = new ArrayList<String>();
		for(ZAExpressionNode node : lodDimNodes){
			lodExpList.add(node.toString());
		}
		Collections.sort(lodExpList);
		if(lodExpList.size() > 0){
			key += "{Type: "+lodType + ", Exp: "+lodExpList.toString()+"}";
		}
		return key;
	}

	@Override
	public ZALOD clone() {
		List<ZAExpressionNode> clonnedLodDimList = new ArrayList<ZAExpressionNode>();
		for(ZAExpressionNode node : lodDimNodes){
			clonnedLodDimList.add(node.clone());
		}
		return new ZALOD(lodType, clonnedLodDimList,lodOperation);
	}
	
	/**
	 * Include drops LOD dims already selected; Exclude keeps only LOD dims that are selected.
	 * Fixed compares LOD-only and selection-only texts: none on either side empties the list; LOD
	 * extras only gives Include of those extras (Fixed [a,b], selected [a] gives Include [b]);
	 * selection extras only gives Exclude of them with the operation cleared (Fixed [a], selected
	 * [a,b] gives Exclude [b]); extras on both sides leave it unchanged. This object is modified
	 * in place and returned, or null when no dims remain.
	 */
	public ZALOD changeLODType(List<ZAExpressionNode> selDim){
		Set<String> dimStringSet = new HashSet<String>();
		for(ZAExpressionNode dimNode : selDim){
			dimStringSet.add(dimNode.toString());
		}
		switch (lodType) {
		case "Include":
			Iterator<ZAExpressionNode> ite = lodDimNodes.iterator();
			while(ite.hasNext()){
				String lodDimStr = ite.next().toString();
				if(dimStringSet.contains(lodDimStr)){
					ite.remove();
				}
			}
			break;
		case "Exclude":{
			ite = lodDimNodes.iterator();
			while(ite.hasNext()){
				String lodDimStr = ite.next().toString();
				if(!dimStringSet.contains(lodDimStr)){
					ite.remove();
				}				
			}
			break;
		}
		case "Fixed":{

			Set<String> lodDimStringSet = new HashSet<String>();
			for(ZAExpressionNode dimNode : lodDimNodes){
				lodDimStringSet.add(dimNode.toString());
			}
			Set<String> dupliLodDimStringSet = new HashSet<String>(lodDimStringSet);
			lodDimStringSet.removeAll(dimStringSet);
			dimStringSet.removeAll(dupliLodDimStringSet);

			if(lodDimStringSet.size()==0 && dimStringSet.size()==0){
				lodDimNodes = new ArrayList<ZAExpressionNode>();
			}else if(lodDimStringSet.size()>0 && dimStringSet.size()==0){
				lodType = "Include";
				ite = lodDimNodes.iterator();
				while(ite.hasNext()){
					String lodDimStr = ite.next().toString();
					if(!lodDimStringSet.contains(lodDimStr)){
						ite.remove();
					}
				}
			}else if(lodDimStringSet.size()==0 && dimStringSet.size()>0){
				lodType = "Exclude";
				lodOperation = null;
				List<ZAExpressionNode> newLodDimList = new ArrayList<ZAExpressionNode>();
				for(ZAExpressionNode node : selDim){
					if(dimStringSet.contains(node.toString())){
						newLodDimList.add(node);
					}
				}
				lodDimNodes = newLodDimList;
			}
			break;
		}
		default:
			break;
		}
		if(lodDimNodes.size() == 0){
			return null;
		}else{
			return this;
		}

	}
	
	/**
	 * Maps each selected dim's text to all its positions. Include appends the LOD dims without
	 * removing repeats; Exclude drops every selected position whose text matches an LOD dim
	 * (selected [a,b,a], LOD [a] gives [b]).
	 */
	public List<ZAExpressionNode> getLODSelDimList(List<ZAExpressionNode> selDim){
		List<ZAExpressionNode> opSelDimList = new ArrayList<ZAExpressionNode>();
		Map<String,List<Integer>> dimStringVsIndexMap = new HashMap<String,List<Integer>>();
		int index = 0;
		for(ZAExpressionNode dimNode : selDim){
			String dimStr = dimNode.toString();
			if(!dimStringVsIndexMap.containsKey(dimStr)){
				List<Integer> indexList = new ArrayList<Integer>();
				dimStringVsIndexMap.put(dimStr, indexList);
			}
			dimStringVsIndexMap.get(dimStr).add(index);
			index++;
		}
		if(lodType.equals("Include")){			
			opSelDimList.addAll(selDim);			
			opSelDimList.addAll(lodDimNodes);
		}else if (lodType.equals("Exclude")){
			Set<Integer> removeIndexSet = new HashSet<Integer>();
			for(ZAExpressionNode node : lodDimNodes){
				String dimStr = node.toString();
				if(dimStringVsIndexMap.containsKey(dimStr)){
					removeIndexSet.addAll(dimStringVsIndexMap.get(dimStr));
				}
			}
			index = 0;
			for(ZAExpressionNode node : selDim){
				if(!removeIndexSet.contains(index)){
					opSelDimList.add(node);
				}
				index++;
			}
		}else if(lodType.equals("Fixed")){
			
			// For Fixed, matching LOD dims are replaced by the first selected node with the same
			// text, so both refer to one object. The output is the selection followed by unmatched
			// LOD dims, and lodDimNodes is overwritten.
			List<ZAExpressionNode> newLODDimNodes = new ArrayList<ZAExpressionNode>();
			List<ZAExpressionNode> unMatchedLODDimNodes = new ArrayList<ZAExpressionNode>();
			for(ZAExpressionNode node : lodDimNodes){
				String dimStr = node.toString();
				if(dimStringVsIndexMap.containsKey(dimStr)){
					newLODDimNodes.add(selDim.get(dimStringVsIndexMap.get(dimStr).get(0)));
				}else{
					newLODDimNodes.add(node);
					unMatchedLODDimNodes.add(node);
				}
			}		
			lodDimNodes = newLODDimNodes;
			opSelDimList.addAll(selDim);
			opSelDimList.addAll(unMatchedLODDimNodes);
		}
		return opSelDimList;
	}
	
}
