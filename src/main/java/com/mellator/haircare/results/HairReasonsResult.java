/*
 * List response where each entry pairs a reason with its r_desc description text; the list starts
 * empty.
 */
package com.mellator.haircare.results;

import java.util.ArrayList;
import java.util.List;

public class HairReasonsResult {
    public List<getreasonsResult> getreasonsResult = new ArrayList<>();

    public class getreasonsResult {
        public String reason;
        public String r_desc;
    }
}
