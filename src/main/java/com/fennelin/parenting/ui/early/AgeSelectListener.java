/*
 * Turns a pick in the header's age dropdown into an age key and announces it. The chosen label is
 * matched back to its key in the current tab's age map. That key is stored as the tab's selection
 * and broadcast together with the tab position, so the list fragments can react.
 */
package com.fennelin.parenting.ui.early;

import android.content.Intent;

import com.fennelin.parenting.ui.widget.Header2;

import java.util.Iterator;
import java.util.Map;

final class AgeSelectListener implements Header2.OnSortSelectListener {
	private EarlyEducationFragment owner;
    AgeSelectListener(EarlyEducationFragment owner) {
    	this.owner = owner;
    }
    
	public final void onSelect(int position) {
		Map<Integer, String> map = owner.ageSectionTypes.get(owner.currentPosition);
		Object objects = owner.header3.getItems();
		if (objects != null &&
				map != null) {
			String[] ageNames = (String[]) objects;
            // A position outside the label array is ignored.
            if (position < ageNames.length) {
            	String str = ageNames[position];
                // Key 0 is used when no entry carries the chosen label.
                Integer age = Integer.valueOf(0);

                Iterator<Integer> iterator = map.keySet().iterator();

                // The loop ends at the first key whose label matches, or when the keys run out,
                // and in both cases the selection is stored and broadcast once. For example, with
                // map {1:"A",2:"B"} and label "B", age becomes 2.
                while(true) {
                    if(iterator.hasNext()) {
                        Integer key = (Integer)iterator.next();
                        if(!((String)map.get(key)).equals(str)) {
                            continue;
                        }

                        age = key;
                    }

                    owner.ageSelections.put(Integer.valueOf(owner.currentPosition), age);
                    Intent intent = new Intent("EarlyEducationListFragment:age");
                    intent.putExtra("agePotion", age);
                    intent.putExtra("tagPosition", owner.currentPosition);
                    owner.c().sendBroadcast(intent);
                    break;
                }
            }
        }
	}
}
