/*
 * Reply to a home-remedy count update, with a string success flag in sucsess and error text in
 * err.
 */
package com.mellator.haircare.results;

public class HomeremediescountResult {
    public updatehomeremediescountResult updatehomeremediescountResult = new updatehomeremediescountResult();

    public class updatehomeremediescountResult {
        public String sucsess;
        public String err;
    }
}
