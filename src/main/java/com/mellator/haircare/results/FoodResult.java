/*
 * Food list response: each entry holds name, id, photo, detail text and a likes count as strings;
 * the list starts empty.
 */
package com.mellator.haircare.results;

import java.util.ArrayList;
import java.util.List;

public class FoodResult {
    public List<getfood_detailListResult> getfood_detailListResult = new ArrayList<>();

    public class getfood_detailListResult {
        public String detail;
        public String photo;
        public String likes_count;
        public String f_name;
        public String f_id;
    }
}
