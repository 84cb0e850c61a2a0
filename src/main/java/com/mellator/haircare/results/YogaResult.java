/*
 * Yoga list response: each entry's y_id, y_name, detail, benefit and photo match the argument keys
 * YogaDetailFragment reads, alongside likes_count as a string.
 */
package com.mellator.haircare.results;

import java.util.ArrayList;
import java.util.List;

public class YogaResult {
    public List<getyogaListResult> getyogaListResult = new ArrayList<>();

    public class getyogaListResult {
        public String detail;
        public String benefit;
        public String photo;
        public String likes_count;
        public String y_name;
        public String y_id;
    }


}
