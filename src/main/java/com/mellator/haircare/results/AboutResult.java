/*
 * Response model whose single nested object carries h_id and h_desc strings.
 */
package com.mellator.haircare.results;

public class AboutResult {
    public getabout_usResult getabout_usResult = new getabout_usResult();

    public class getabout_usResult {
        public String h_id;
        public String h_desc;
    }
}
