/*
 * List that HomeRemediesFragment passes whole to its grid adapter; each entry carries title,
 * h_desc, instraction, photo, h_id and likes_count as strings.
 */
package com.mellator.haircare.results;

import java.util.ArrayList;
import java.util.List;

public class HomeRemediesResult {
    public List<gethome_remediesResult> gethome_remediesResult = new ArrayList<>();

    public class gethome_remediesResult {
        public String photo;
        public String likes_count;
        public String instraction;
        public String h_desc;
        public String title;
        public String h_id;
    }
}
