package com.zoho.bi.fileparseutil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A node of a flattened JSON document: its key and the node it sits in. NULL_NODE is the root.
 */
public class JSONNode
{
	public static final JSONNode NULL_NODE = new JSONNode("", null);

	private final String key;
	private final JSONNode parent;
	private final List<Object> dataList = new ArrayList<Object>();

	public JSONNode(String key, JSONNode parent)
	{
		this.key = key;
		this.parent = parent;
	}

	public String getKey()
	{
		return key;
	}

	public JSONNode getParent()
	{
		return parent;
	}

	public List<Object> getDataList()
	{
		return dataList;
	}

	/**
	 * This node and the nodes it sits in, nearest first, up to but not including the root.
	 */
	public LinkedHashSet<JSONNode> getParentList()
	{
		LinkedHashSet<JSONNode> list = new LinkedHashSet<JSONNode>();
		for(JSONNode node = this; node != null && node != NULL_NODE; node = node.parent)
		{
			list.add(node);
		}
		return list;
	}
}
