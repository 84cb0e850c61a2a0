/*
 * Reply to a food count update, with a string flag in sucsess and error text in err.
 */
package com.mellator.haircare.results;

public class FoodcountResult {
    public updatefoodcountResult updatefoodcountResult = new updatefoodcountResult();

    public class updatefoodcountResult {
        public String sucsess;
        public String err;
    }
}
