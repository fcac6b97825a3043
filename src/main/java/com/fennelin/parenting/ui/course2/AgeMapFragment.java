/*
 * Base for the pager's two tabs, holding the age-section map the container hands in before
 * display.
 */
package com.fennelin.parenting.ui.course2;

import java.util.Map;

import com.fennelin.parenting.ui.course.BaseCourseFragment;

public class AgeMapFragment  extends BaseCourseFragment {
   protected Map<Integer,String> ageMap;

   public void setAgeMap(Map<Integer, String> ageMap) {
      this.ageMap = ageMap;
   }
}
