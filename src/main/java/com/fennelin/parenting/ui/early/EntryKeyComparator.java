/*
 * Orders map entries by their Integer keys in ascending numeric order and ignores the values; for
 * example, key 5 sorts before key 7.
 */
package com.fennelin.parenting.ui.early;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator{
	
	@SuppressWarnings("unchecked")
	public final int compare(Object ob1, Object ob2) {
        return (((Map.Entry<Integer, String>)ob1).getKey()).compareTo((((Map.Entry<Integer, String>)ob2).getKey()));
	}
}
