package com.fennelin.parenting.ui.dialog;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator {
    
    @Override
    public int compare(Object o1, Object o2) {
        @SuppressWarnings("unchecked")
		Map.Entry<Integer, String> entry1 = (Map.Entry<Integer, String>) o1;
        @SuppressWarnings("unchecked")
		Map.Entry<Integer, String> entry2  = (Map.Entry<Integer, String>) o2;
        // Keys compare as numbers, so 9 sorts before 10. A null key throws.
        return entry1.getKey().compareTo(entry2.getKey());
    }

}
