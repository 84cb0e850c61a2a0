/*
 * Tests VolleyErrorHelper.getMessage: the string it picks for each kind of Volley failure and, for
 * server errors, when the server's own error text is shown instead.
 */
package com.mellator.haircare;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.mellator.haircare.utils.VolleyErrorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VolleyErrorHelperTest {

    /**
     * Robolectric's application, used both to call getMessage and to read the expected strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A ServerError carrying a NetworkResponse with the given status, a UTF-8 body and no headers.
     */
    private static ServerError serverError(int status, String body) {
        return new ServerError(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), false, 0,
                Collections.emptyList()));
    }

    private String message(Object error) {
        return VolleyErrorHelper.getMessage(error, context);
    }

    @Test
    public void eachKindOfFailureGetsItsMessage() {
        assertEquals(context.getString(R.string.errorRequestTimeout), message(new TimeoutError()));
        assertEquals(context.getString(R.string.errorAuthenticationFailture), message(new AuthFailureError()));
        assertEquals(context.getString(R.string.errorNoNetworkConnection), message(new NoConnectionError()));
        // A ParseError, as GsonRequest makes for a body it can't read, gets the default message.
        assertEquals(context.getString(R.string.errorDefault), message(new ParseError()));
    }

    @Test
    public void serverErrorsShowTheServersTextOnlyFor401404And422() {
        // The message is the body's error field, the shape that DataService writes for a 404.
        assertEquals("Invalid token", message(serverError(401, "{\"error\":\"Invalid token\"}")));
        assertEquals("No such food", message(serverError(404, "{\"error\":\"No such food\"}")));
        // For a 500, the body's text is not used.
        assertEquals(context.getString(R.string.errorServerNotReachable),
                message(serverError(500, "{\"error\":\"Internal\"}")));
        // A ServerError with no response has no status, so it falls to the default message.
        assertEquals(context.getString(R.string.errorDefault), message(new ServerError()));
    }
}
