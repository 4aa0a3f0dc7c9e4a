/*
 * Row helpers for merging. They compare Object[] rows over chosen column indexes, build a merged
 * row that takes measure columns from a second row, and test whether the sort columns differ from
 * the dimension columns.
 */
package com.zoho.reports.rel.merge;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ZRMergeUtil 
{
    public static class DefaultComparator implements Comparator<Comparable>{

        @Override
        public int compare(Comparable o1, Comparable o2) { 
            return o1.compareTo(o2);
        }
    }
    
    /**
     * Compares column index[i] with comp[i] in order and returns the first non-zero result. With
     * haveNull true, a null sorts below any value and two nulls are equal. With haveNull false
     * only a null on the right is handled here, so a null left against a value goes to the
     * comparator.
     */
    public static int checkEquals(Object[] leftObj, Object[] rightObj, Comparator comp[], int index[], boolean haveNull) {
        for(int i=0;i<index.length;i++)
        {
            if ((haveNull && leftObj[index[i]] == null) || rightObj[index[i]] == null) {
                if (leftObj[index[i]] == null && rightObj[index[i]] == null) {
                   continue;
                }
                if (leftObj[index[i]] == null) {
                    return -1;
                }
                return 1;
            }

            int compareVal = comp[i].compare(leftObj[index[i]], rightObj[index[i]]);
            if (compareVal != 0) {
                return compareVal;
            }
        }
        return 0;
    }	 

    /**
     * Like checkEquals, but a non-zero sortType[i] flips the sign for that column. For example,
     * left 3 and right 5 give -1 ascending and 1 descending, and a null left gives 1 when
     * descending.
     */
    public static int checkEqualsWithSortType(Object[] leftObj, Object[] rightObj, Comparator comp[], int index[], int sortType[], boolean haveNull)
    {
        for(int i=0;i<index.length;i++)
        {
            if((haveNull && leftObj[index[i]] == null) || rightObj[index[i]] == null)
            {
                if (leftObj[index[i]] == null && rightObj[index[i]] == null) {
                   continue;
                }
                if (leftObj[index[i]] == null) {
                    return sortType[i]==0?-1:1;
                }
                return sortType[i]==0?1:-1;
            }
            
            int compareVal = comp[i].compare(leftObj[index[i]], rightObj[index[i]]);
            if (compareVal != 0) { if(sortType[i]==0) return compareVal; else return compareVal*-1; }
        }
        return 0;
    }
    
    /**
     * Returns a shallow copy of the left row with each measure column replaced by the right row's
     * value; neither input is changed.
     */
    static Object[] mergeData(Object[] leftObj, Object[] rightObj, DataInfo dataInfo) {
        Object[] tmp = (Object[]) leftObj.clone();

        for(int i=0;i<dataInfo.measureIndex.length; i++)
        {
            tmp[dataInfo.measureIndex[i]] = rightObj[dataInfo.measureIndex[i]];
        }
        return tmp;        
    }
    
	/**
	 * Prints every cell followed by a space, with no line break between rows.
	 */
	public static void printObjList(List<Object[]> printList) {
		Iterator<Object[]> retIterator = printList.iterator();
		while(retIterator.hasNext()){
			Object[] t = retIterator.next();
			for(int j=0;j<t.length;j++) {
				System.out.print(t[j]+" ");
			}
		}
	}
	
	 /**
	  * Returns true when sortIndex is non-empty and either differs in length from dimIndex or
	  * lacks some dimension index. Order is ignored: dims {0,2} with sort {2,0} give false, and
	  * with sort {0,1} give true.
	  */
	 public static boolean checkToSort(int dimIndex[] , int sortIndex[])
	 {
        if(sortIndex.length == 0)
            return false;
		
        if(dimIndex.length!=sortIndex.length) {
            return true;	
        }
        
		for(int i=0; i<dimIndex.length; i++)	 {
            int j;
			for(j=0; j<sortIndex.length; j++)	 {
				if(dimIndex[i] == sortIndex[j])	 {
					break;
				}
			}
			
			if(j==sortIndex.length) {
				return true;
			}
		}
        
		return false;
	 }
}
