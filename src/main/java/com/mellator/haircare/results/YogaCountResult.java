/*
 * Read by YogaDetailFragment, which counts only sucsess equal to "true" as success and logs err
 * otherwise.
 */
package com.mellator.haircare.results;

public class YogaCountResult {
    public updateyogacountResult updateyogacountResult = new updateyogacountResult();

    public class updateyogacountResult {
        public String sucsess;
        public String err;
    }
}
