/*
 * Same entry fields as YogaResult under the gettopyogaResult key; y_id, y_name, detail, benefit
 * and photo match the argument keys YogaDetailFragment reads.
 */
package com.mellator.haircare.results;

import java.util.ArrayList;
import java.util.List;

public class TopyogaResult {
    public List<gettopyogaResult> gettopyogaResult = new ArrayList<>();

    public class gettopyogaResult {
        public String detail;
        public String benefit;
        public String photo;
        public String likes_count;
        public String y_name;
        public String y_id;
    }
}
