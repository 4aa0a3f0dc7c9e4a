/*
 * Orders Object[] rows column by column, with a per-column direction, by delegating to
 * ZRMergeUtil.checkEqualsWithSortType.
 */
package com.zoho.reports.rel.merge;

import java.util.Comparator;

public class SortListWithType  implements Comparator<Object[]>
{

    int sortIdx[];
    Comparator colComparator[];
    /**
     * A value of 0 means ascending, and any other value reverses that column.
     */
    int sortType[];

    /*
        sortType =order specified for each dimColumns
    */
    public SortListWithType(int sortIdx[] , Comparator colComparator[],int sortType[])
    {
        this.sortIdx = sortIdx;
        this.colComparator = colComparator;
        this.sortType = sortType;
    }

      // sortType default order  = ascending
    public SortListWithType(int sortIdx[] , Comparator colComparator[])
    {
        this.sortIdx = sortIdx;
        this.colComparator = colComparator;
        // A new int array is all zeros, so every column sorts ascending. colComparator must be at
        // least as long as sortIdx.
        this.sortType = new int[this.colComparator.length];
    }
    public int compare(Object o1[] , Object o2[])
    {
        // Because haveNull is true, nulls come before values in ascending columns and after them
        // in descending ones.
        int i = ZRMergeUtil.checkEqualsWithSortType(o1,o2,colComparator,sortIdx,sortType,true);
        return i;
    }
}
