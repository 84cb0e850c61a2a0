package com.mellator.haircare.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellator.haircare.R;

import java.lang.reflect.Type;
import java.util.Map;

public class VolleyErrorHelper {

    /**
     * Parsing the Volley error into human readable messages.
     *
     * @param error   Volley Error
     * @param context Context
     * @return message/error to be displayed
     */
    public static String getMessage(Object error, Context context) {
        String msg = "";
        // Branches are tried in order and the first match wins. Null or a non-Volley object
        // matches none and gets errorDefault.
        if (error instanceof TimeoutError) {
            msg = context.getResources().getString(R.string.errorRequestTimeout);
        } else if (isServerProblem(error)) {
            msg = handleServerError(error, context);
        } else if (isAuthProblem(error)) {
            msg = context.getResources().getString(R.string.errorAuthenticationFailture);
        } else if (isNetworkProblem(error)) {
            msg = context.getResources().getString(R.string.errorNoNetworkConnection);
        } else {
            msg = context.getResources().getString(R.string.errorDefault);
        }
        return msg;
    }

    /**
     * Determines whether the error is related to network
     *
     * @param error Volley Error
     * @return true if network problem
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to authentication
     *
     * @param error Volley Error
     * @return true if authentication failed
     */
    private static boolean isAuthProblem(Object error) {
        return error instanceof AuthFailureError;
    }

    /**
     * Determines whether the error is related to server
     *
     * @param error Volley Error
     * @return true if server problem
     */
    private static boolean isServerProblem(Object error) {
        return error instanceof ServerError;
    }

    /**
     * Gets appropriate message to be shown according to Volley Error
     *
     * @param err     Volley Error
     * @param context Context
     * @return message
     */
    private static String handleServerError(Object err, Context context) {
        // Only reached after isServerProblem, so err is a ServerError and the cast holds.
        VolleyError error = (VolleyError) err;
        String msg = "";
        NetworkResponse response = error.networkResponse;

        // A server error without a response has no status to inspect, so only the generic message
        // can be shown.
        if (response != null) {
            switch (response.statusCode) {
                // Only these statuses have their body read for a server-supplied message. Every
                // other status maps to errorServerNotReachable.
                case 401:
                case 404:
                case 422:
                    try {
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        // Decoded with the platform default charset.
                        String errorDetails = new String(response.data);
                        // Expects a flat JSON object of strings, e.g. {"error":"Invalid token"}
                        // yields "Invalid token". An empty body parses to null.
                        Map<String, String> errors = new Gson().fromJson(errorDetails, type);

                        if (errors != null && errors.containsKey("error")) {
                            msg = errors.get("error");
                        } else {
                            msg = context.getResources().getString(R.string.errorDefault);
                        }
                    } catch (Exception e) {
                        // Malformed JSON or non-string values end up here and fall back to the
                        // default message, as a ServerError carries no message of its own.
                        e.printStackTrace();
                        msg = context.getResources().getString(R.string.errorDefault);
                    }
                    break;
                default:
                    msg = context.getResources().getString(R.string.errorServerNotReachable);
                    break;
            }
        } else {
            msg = context.getResources().getString(R.string.errorDefault);
        }

        return msg;
    }

}
