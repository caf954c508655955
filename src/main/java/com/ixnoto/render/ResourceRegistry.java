/*
 * Declares only empty storage on each instance: two raw HashMaps, one by name and one by id, and
 * three raw ArrayLists for items, pending items and removed items.
 */
package com.ixnoto.render;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResourceRegistry
{
    private HashMap itemsByName = new HashMap();
    private HashMap itemsById = new HashMap();
    
    private ArrayList items = new ArrayList();
    private ArrayList pendingItems = new ArrayList();
    private ArrayList removedItems = new ArrayList();
}
