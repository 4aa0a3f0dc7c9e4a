package com.adventnet.zoho.za;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * A list that also keeps the position of each element in a hash map, so contains and indexOf do not
 * scan the list. Meant for lists of distinct values (categories, series); for a repeated element
 * indexOf gives its first position.
 */
public class IndexHashList<E> extends ArrayList<E>
{
	private final Map<Object, Integer> index = new HashMap<Object, Integer>();

	public IndexHashList()
	{
		super();
	}

	@Override
	public boolean add(E e)
	{
		index.putIfAbsent(e, size());
		return super.add(e);
	}

	@Override
	public boolean addAll(Collection<? extends E> c)
	{
		for(E e : c)
		{
			add(e);
		}
		return !c.isEmpty();
	}

	@Override
	public E set(int pos, E e)
	{
		E old = super.set(pos, e);
		reindex();
		return old;
	}

	@Override
	public E remove(int pos)
	{
		E old = super.remove(pos);
		reindex();
		return old;
	}

	@Override
	public boolean remove(Object o)
	{
		boolean removed = super.remove(o);
		reindex();
		return removed;
	}

	@Override
	public void clear()
	{
		super.clear();
		index.clear();
	}

	@Override
	public void sort(Comparator<? super E> c)
	{
		super.sort(c);
		reindex();
	}

	@Override
	public boolean contains(Object o)
	{
		return index.containsKey(o);
	}

	@Override
	public int indexOf(Object o)
	{
		Integer pos = index.get(o);
		return pos == null ? -1 : pos.intValue();
	}

	private void reindex()
	{
		index.clear();
		for(int i = 0; i < size(); i++)
		{
			index.putIfAbsent(get(i), i);
		}
	}
}
