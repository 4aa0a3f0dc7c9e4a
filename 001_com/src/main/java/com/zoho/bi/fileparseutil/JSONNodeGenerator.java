/*
 * Parses a JSON document, read from a file by generateNodes or passed to the JSONObject
 * constructor, and walks it recursively to build a JSONNode for each key. processJsonObject and
 * processJsonArray recurse through the tree. constructNode records which nodes act as parents, and
 * addData registers leaf nodes in _nodes under an underscore-joined path. Parsing must run before
 * getEndNodePath, getPathEndNodes or getNodes, and getEndNodePath caches its result on its first
 * call.
 */
package com.zoho.bi.fileparseutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONNodeGenerator {

	File input;
	public JSONNodeGenerator(){}
	JSONNodeGenerator(File input)
	{
		this.input = input;
	}
	
	JSONNodeGenerator(JSONObject jsonObj) throws JSONException
	{
		rootJsonObj=jsonObj;
		processJsonObject(JSONNode.NULL_NODE, "",(JSONObject)jsonObj);
	}
	
	Object rootJsonObj=null;
	Object getRootJsonObj()
	{
		return rootJsonObj;
	}
	Set<JSONNode> _nodesList = new LinkedHashSet<JSONNode>();
	/**
	 * Leaf nodes keyed by flattened path, kept in insertion order so getNodes starts from document
	 * order.
	 */
	Map<String,JSONNode> _nodes = new LinkedHashMap<String,JSONNode>();
	
	void generateNodes() throws Exception
	{
		BufferedReader br = new BufferedReader(new FileReader(input));
		StringBuilder sb = new StringBuilder();
		String line = br.readLine();

		while (line != null) {

			sb.append(line);

			line = br.readLine();

		}
		br.close();
		// Lines are joined without separators and the text is trimmed, so only the outer
		// characters decide between object and array; anything else is rejected.
		String str = sb.toString().trim();
		
		if(str.startsWith("{") && str.endsWith("}"))
		{
			JSONObject jsa = new JSONObject(str);
			rootJsonObj=jsa;
			processJsonObject(JSONNode.NULL_NODE, "",(JSONObject)jsa);
		}
		else if(str.startsWith("[") && str.endsWith("]"))
		{
			JSONArray jsa = new JSONArray(str);
			processJsonArray(JSONNode.NULL_NODE, "",jsa);
			rootJsonObj = jsa;
		}
		else
		{
			throw new RuntimeException("unknown type");
		}
		
	}
	List<JSONNode> _endParentNodes = new LinkedList<JSONNode>();
	List<JSONNode> _nonEndParentNodes = new LinkedList<JSONNode>();
	protected JSONNode constructNode(JSONNode parent,String key) 
	{
		int i = -1;
		// Runs only the first time a node is used as a parent: its own parent moves to the non-end
		// list and the new parent takes that slot. With an end list of [X, A] and a first child
		// under B, whose parent is A, the list becomes [X, B], so it holds the deepest parents
		// seen.
		if(!_nonEndParentNodes.contains(parent) && !_endParentNodes.contains(parent))
		{
			// The parent replaces its own parent in the list of end parents
			JSONNode pop = parent.getParent();
			if(pop!=null)
			{
				i = _endParentNodes.indexOf(pop);
				_endParentNodes.remove(pop);
				_nonEndParentNodes.add(pop);
			}
			if(i!=-1)
				_endParentNodes.add(i,parent);
			else
				_endParentNodes.add(parent);
		}
		
		return new JSONNode(key, parent);
	}
	List pathEndNodeList = null;
	List<JSONNode> getPathEndNodes()
	{
		getEndNodePath();
		return pathEndNodeList;
	}
	List<LinkedHashSet<JSONNode>> pathList=null;;
	List<LinkedHashSet<JSONNode>> getEndNodePath()
	{
		// Built once; each entry is one end parent's getParentList set, and pathEndNodeList gets
		// the first element of each set in the same order.
		if(pathList==null)
		{
			pathEndNodeList = new ArrayList(_endParentNodes.size());
			pathList = new ArrayList(_endParentNodes.size());
			Iterator<JSONNode> ite = _endParentNodes.iterator();
			while(ite.hasNext())
			{
				JSONNode endNode = ite.next();
				LinkedHashSet<JSONNode> al = endNode.getParentList();
				pathList.add(al);
			}
			int l = pathList.size();
			for(int i=0;i<l;i++)
			{
				LinkedHashSet<JSONNode> globalArrNes = pathList.get(i);
				pathEndNodeList.add(globalArrNes.iterator().next());
			}
		}
		
		return pathList;
	}
	void processJsonObject(JSONNode parent,String baseKey,JSONObject jsonObj) throws JSONException
	{
		
	Iterator ite = jsonObj.keys();
	
	while(ite.hasNext())
	{
		String key = (String)ite.next();
		Object ob = jsonObj.get(key);
		// For {"a":{"b":1}} the leaf is registered under "a_b", while the node keeps the short key
		// "b".
		String updatedKey=baseKey.equals("")==true?key:baseKey+"_"+key;
		JSONNode node = constructNode(parent, key);
		if(ob instanceof JSONObject)
		{
			processJsonObject(node, updatedKey, (JSONObject) ob);
		}	
		else if (ob instanceof JSONArray)
		{
			processJsonArray(node, updatedKey, (JSONArray) ob);		
		}
		else
		{
			addData(node, updatedKey, ob);	
		}
	}
	
	}
	void processJsonArray(JSONNode node,String baseKey,JSONArray ar) throws JSONException
	{
		int l =ar.length();
		for(int i=0;i<l;i++)
		{
		Object ob = ar.get(i);
		
		// Object and array elements reuse the array's node and path, so the fields of all elements
		// merge under the same keys.
		if(ob instanceof JSONObject)
		{
			processJsonObject(node, baseKey, (JSONObject) ob);
		}
			
		else if(ob instanceof JSONArray)
		{
			processJsonArray(node, baseKey, (JSONArray) ob);
		}
			
		else
		{
			// Scalar elements get their index appended and are created under the array node's
			// parent: for {"t":[5,6]} the leaves are "t_0" and "t_1".
			String updatedKey=baseKey+"_"+i;	
			JSONNode newNode = constructNode(node.getParent(), node.getKey()+"_"+i);
			addData(newNode, updatedKey, ob);
		}
	}
		
	}
	void addData(JSONNode node,String key,Object valToAdd)
	{
		List list=null;
		// The first node registered under a key wins; later nodes with the same key are dropped,
		// and the value is not stored here.
		Object oldVal=_nodes.get(key);
	
		if(oldVal == null)
			{
			_nodes.put(key, node);
			}
	}
	List<JSONNode> getNodes(Set<JSONNode> pathNodes)
	{
		Collection<JSONNode> cl = _nodes.values();
		ArrayList ar = new ArrayList();
		Iterator<JSONNode> ite = cl.iterator();
		while(ite.hasNext())
		{
			JSONNode node = ite.next();
			// A null set keeps every leaf; otherwise only leaves whose direct parent is in the set
			// are kept.
			if(pathNodes==null)
			{
				ar.add(node);
			}
				else
			{
				if(pathNodes.contains(node.getParent()))
					ar.add(node);
			}
			
			
		}
		
		// Ascending by getDataList size; the sort is stable, so equal sizes keep insertion order.
		Collections.sort(ar,new Comparator<JSONNode>() {

			@Override
			public int compare(JSONNode n1, JSONNode n2) {
				int l1 = n1.getDataList().size();
				int l2 = n2.getDataList().size();
				if(l1==l2)
				return 0;
				else if(l1>l2)
					return 1;
				else
					return -1;
			}
		
        });
		return ar;
	}
}
