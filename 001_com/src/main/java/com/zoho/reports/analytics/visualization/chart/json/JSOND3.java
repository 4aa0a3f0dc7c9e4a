package com.zoho.reports.analytics.visualization.chart.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a chart response the way d3 builds a document: select a node by its path (creating the
 * missing ones unless told not to), set attributes on every selected node, bind data to an array
 * and enter one object per datum, then visit the entered objects.
 */
public class JSOND3
{
	/** Called for each selected node with its datum and position. */
	public interface DatumVisitor
	{
		Object getValue(Object datum, int idx, JSONObject src, int parIdx, Selection parSelection, Object... args) throws JSONException;
	}

	/** A visitor that needs only the datum. */
	public abstract static class AbstractDatumVisitor implements DatumVisitor
	{
		public abstract Object cb(Object datum, Object... args);

		@Override
		public Object getValue(Object datum, int idx, JSONObject src, int parIdx, Selection parSelection, Object... args)
		{
			return cb(datum, args);
		}
	}

	/** The selected nodes, the data bound to them, and the array they live in when selected with selectAll. */
	public static class Selection
	{
		private final Selection parent;
		private List<JSONObject> nodes;
		private final JSONArray array;
		private List<Object> data;

		private Selection(Selection parent, List<JSONObject> nodes, JSONArray array)
		{
			this.parent = parent;
			this.nodes = nodes;
			this.array = array;
		}
	}

	private final JSONObject root;
	private boolean createIfNot = true;
	private Selection selection;

	public JSOND3()
	{
		this(new RCJSONObject());
	}

	public JSOND3(JSONObject root)
	{
		this.root = root;
		this.selection = new Selection(null, Collections.singletonList(root), null);
	}

	public JSOND3 createIfNot(boolean createIfNot)
	{
		this.createIfNot = createIfNot;
		return this;
	}

	public JSONObject getRoot()
	{
		return root;
	}

	/** The node at the path, or null. */
	public Object getFromRoot(String... path)
	{
		Object node = root;
		for(String key : path)
		{
			if(!(node instanceof JSONObject))
			{
				return null;
			}
			node = ((JSONObject) node).opt(key);
		}
		return node;
	}

	public JSOND3 selectFromRoot(String... path)
	{
		JSONObject node = descend(root, path, path.length);
		selection = new Selection(null, node == null ? Collections.<JSONObject>emptyList() : Collections.singletonList(node), null);
		return this;
	}

	/** Selects the child of each selected node. */
	public JSOND3 select(String key)
	{
		List<JSONObject> childs = new ArrayList<JSONObject>();
		for(JSONObject node : selection.nodes)
		{
			JSONObject child = descend(node, new String[]{key}, 1);
			if(child != null)
			{
				childs.add(child);
			}
		}
		selection = new Selection(selection, childs, null);
		return this;
	}

	/** Selects the objects of the array at the path; its last key names the array. */
	public JSOND3 selectAllFromRoot(String... path)
	{
		JSONObject parent = descend(root, path, path.length - 1);
		JSONArray array = null;
		if(parent != null)
		{
			array = parent.optJSONArray(path[path.length - 1]);
			if(array == null && createIfNot)
			{
				array = new JSONArray();
				parent.put(path[path.length - 1], array);
			}
		}
		List<JSONObject> items = new ArrayList<JSONObject>();
		if(array != null)
		{
			for(int i = 0; i < array.length(); i++)
			{
				if(array.opt(i) instanceof JSONObject)
				{
					items.add(array.getJSONObject(i));
				}
			}
		}
		Selection parentSelection = new Selection(null, parent == null ? Collections.<JSONObject>emptyList() : Collections.singletonList(parent), null);
		selection = new Selection(parentSelection, items, array);
		return this;
	}

	/** Binds the data 0 .. count-1. */
	public JSOND3 data(int count)
	{
		List<Object> data = new ArrayList<Object>(count);
		for(int i = 0; i < count; i++)
		{
			data.add(i);
		}
		selection.data = data;
		return this;
	}

	/** Adds an object to the selected array for each datum that has none; the selection becomes one object per datum. */
	public JSOND3 enter()
	{
		if(selection.array != null && selection.data != null)
		{
			List<JSONObject> entered = new ArrayList<JSONObject>();
			for(int i = 0; i < selection.data.size(); i++)
			{
				JSONObject item = i < selection.nodes.size() ? selection.nodes.get(i) : null;
				if(item == null)
				{
					item = new RCJSONObject();
					selection.array.put(item);
				}
				entered.add(item);
			}
			selection.nodes = entered;
		}
		return this;
	}

	public JSOND3 attr(String key, Object value)
	{
		for(JSONObject node : selection.nodes)
		{
			node.put(key, wrap(value));
		}
		return this;
	}

	/** Appends the value to the array at the key (depth 1), nested in depth - 1 more arrays. */
	public JSOND3 attr(String key, Object value, int depth)
	{
		for(JSONObject node : selection.nodes)
		{
			JSONArray values = node.optJSONArray(key);
			if(values == null)
			{
				values = new JSONArray();
				node.put(key, values);
			}
			Object item = wrap(value);
			for(int i = 1; i < depth; i++)
			{
				item = new JSONArray().put(item);
			}
			values.put(item);
		}
		return this;
	}

	/** Sets the key of each selected node to what the visitor gives for it. */
	public JSOND3 attrByCB(String key, DatumVisitor visitor, Object... args) throws JSONException
	{
		for(int i = 0; i < selection.nodes.size(); i++)
		{
			JSONObject node = selection.nodes.get(i);
			node.put(key, wrap(visitor.getValue(getDatum(i), i, node, 0, selection.parent, args)));
		}
		return this;
	}

	public JSOND3 visitor(DatumVisitor visitor, Object... args) throws JSONException
	{
		List<JSONObject> nodes = new ArrayList<JSONObject>(selection.nodes);
		Selection parent = selection.parent;
		for(int i = 0; i < nodes.size(); i++)
		{
			visitor.getValue(getDatum(i), i, nodes.get(i), 0, parent, args);
		}
		return this;
	}

	private Object getDatum(int idx)
	{
		return selection.data != null && idx < selection.data.size() ? selection.data.get(idx) : idx;
	}

	private JSONObject descend(JSONObject from, String[] path, int length)
	{
		JSONObject node = from;
		for(int i = 0; i < length; i++)
		{
			Object child = node.opt(path[i]);
			if(!(child instanceof JSONObject))
			{
				if(!createIfNot || child != null)
				{
					return null;
				}
				child = new RCJSONObject();
				node.put(path[i], child);
			}
			node = (JSONObject) child;
		}
		return node;
	}

	private static Object wrap(Object value)
	{
		if(value == null)
		{
			return JSONObject.NULL;
		}
		if(value instanceof Collection)
		{
			return new JSONArray((Collection<?>) value);
		}
		return value;
	}
}
