/*
 * Comparators that order chart values for sorting. ZAComparator settles nulls and the sort
 * direction, then hands non-null pairs to compareValues, which DefaultComparator and
 * StringComparator implement. ZACascadedComparator compares multi-part keys part by part, each
 * part with its own ZAComparator, and ZACascadedHashFilterObjComparator unwraps HashFilterObject
 * data before doing the same. A ZAComparator holds nullStr and sortType as mutable fields, so set
 * them before a sort begins.
 */
package com.adventnet.zoho.za.operation;

import com.adventnet.zoho.za.data.HashFilterObject;
import com.zoho.reports.analytics.visualization.chart.data.MultipleKey;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Comparators of chart values: categories, legend keys and series keys. */
public class ZACompUtil
{
	/**
	 * Orders values with nulls (and the value standing for null, when set) first, numbers by
	 * value, dates by time and everything else by its text.
	 */
	public abstract static class ZAComparator implements Comparator<Object>
	{
		protected String nullStr;
		protected int sortType;

		public void setNullStrForComp(String nullStr)
		{
			this.nullStr = nullStr;
		}

		/** 0 ascending, 1 descending; nulls stay first either way. */
		public void setSortType(int sortType)
		{
			this.sortType = sortType;
		}

		/**
		 * Only an object equal to nullStr under String.equals matches, so a number is never taken
		 * as null here.
		 */
		protected boolean isNull(Object o)
		{
			return o == null || (nullStr != null && nullStr.equals(o));
		}

		@Override
		public int compare(Object o1, Object o2)
		{
			boolean null1 = isNull(o1);
			boolean null2 = isNull(o2);
			if(null1 || null2)
			{
				// This returns before the sign flip below, so a descending sort cannot move nulls
				// to the end.
				return null1 == null2 ? 0 : (null1 ? -1 : 1);
			}
			int cmp = compareValues(o1, o2);
			// Any sortType other than 1 sorts ascending; for 3 against 5, the result is -1
			// ascending and 1 descending.
			return sortType == 1 ? -cmp : cmp;
		}

		protected abstract int compareValues(Object o1, Object o2);
	}

	public static class DefaultComparator extends ZAComparator
	{
		@Override
		@SuppressWarnings("unchecked")
		protected int compareValues(Object o1, Object o2)
		{
			if(o1 instanceof Number && o2 instanceof Number)
			{
				// Mixed number types compare as doubles, so Integer 2 and Long 2 tie;
				// Double.compare puts NaN after every other value.
				return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
			}
			if(o1 instanceof Date && o2 instanceof Date)
			{
				return ((Date) o1).compareTo((Date) o2);
			}
			// Comparables of the same class keep their natural order; a pair of different classes
			// falls through to the text comparison.
			if(o1 instanceof Comparable && o1.getClass() == o2.getClass())
			{
				return ((Comparable<Object>) o1).compareTo(o2);
			}
			// With the text fallback, Integer 10 against String "9" compares "10" with "9", so 10
			// sorts first.
			return o1.toString().compareTo(o2.toString());
		}
	}

	/** Orders text ignoring case, as categories are shown. */
	public static class StringComparator extends DefaultComparator
	{
		@Override
		protected int compareValues(Object o1, Object o2)
		{
			if(o1 instanceof String && o2 instanceof String)
			{
				int cmp = ((String) o1).compareToIgnoreCase((String) o2);
				// Ties under case-insensitive order are broken case-sensitively, so "Apple" and
				// "apple" get a fixed order ("Apple" first) instead of comparing as equal.
				return cmp != 0 ? cmp : ((String) o1).compareTo((String) o2);
			}
			return super.compareValues(o1, o2);
		}
	}

	/** Compares multi-part keys (MultipleKey, Object[]) part by part, part i with comparator i. */
	public static class ZACascadedComparator implements Comparator<Object>
	{
		protected final List<ZAComparator> comparators;

		public ZACascadedComparator()
		{
			this(new ArrayList<ZAComparator>());
		}

		public ZACascadedComparator(List<ZAComparator> comparators)
		{
			this.comparators = comparators;
		}

		public void add(ZAComparator comparator)
		{
			comparators.add(comparator);
		}

		public List<ZAComparator> getComparators()
		{
			return comparators;
		}

		protected Object part(Object key, int i)
		{
			if(key instanceof MultipleKey)
			{
				MultipleKey mk = (MultipleKey) key;
				// A part past the end of a key reads as null, and the ZAComparator sorts null
				// first.
				return i < mk.getSize() ? mk.getItem(i) : null;
			}
			if(key instanceof Object[])
			{
				Object[] arr = (Object[]) key;
				return i < arr.length ? arr[i] : null;
			}
			return i == 0 ? key : null;
		}

		protected int size(Object key)
		{
			if(key instanceof MultipleKey)
			{
				return ((MultipleKey) key).getSize();
			}
			return key instanceof Object[] ? ((Object[]) key).length : 1;
		}

		@Override
		public int compare(Object o1, Object o2)
		{
			// The longer key sets the number of parts; for [A] against [A, B], part 1 is null
			// against B, so [A] sorts first.
			int parts = Math.max(size(o1), size(o2));
			for(int i = 0; i < parts; i++)
			{
				// A part with no configured comparator gets a new DefaultComparator, which sorts
				// ascending and has no null string.
				ZAComparator comp = i < comparators.size() ? comparators.get(i) : new DefaultComparator();
				int cmp = comp.compare(part(o1, i), part(o2, i));
				if(cmp != 0)
				{
					return cmp;
				}
			}
			// This is reached only when every part ties, as with [A] against [A, null]; the
			// shorter key then sorts first.
			return Integer.compare(size(o1), size(o2));
		}
	}

	/** The cascade over the values of series keys (HashFilterObject). */
	public static class ZACascadedHashFilterObjComparator extends ZACascadedComparator
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			// Both arguments are cast, so an object of any other type throws ClassCastException.
			return super.compare(((HashFilterObject) o1).getData(), ((HashFilterObject) o2).getData());
		}
	}
}
