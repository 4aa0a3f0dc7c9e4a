package com.adventnet.zoho.payments;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Building the lists of users handed to ZDBPaymentAPI.deleteUsers and modifySharedUserStatus.
 */
public class ZDBManageUsersUtil
{
    public static <T> void addObjElementsToList(T[] elements, ArrayList<T> list)
    {
        Collections.addAll(list, elements);
    }
}
