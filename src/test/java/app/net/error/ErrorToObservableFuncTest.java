/*
 * Checks that ErrorToObservableFunc turns an error into an Observable that fails with a
 * NetworkErrorHandler.ApiException, whose code and message are chosen by the error's kind and
 * whose cause is the original error. A HandledException is the exception: it comes out as the very
 * same object. passOn runs the function, subscribes a TestSubscriber and returns the first error
 * it received. assertApiError builds on passOn to check the code, the message and the cause.
 */
package app.net.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParseException;

import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;
import rx.observers.TestSubscriber;
import v1.HandledException;

@RunWith(RobolectricTestRunner.class)
public class ErrorToObservableFuncTest {

    private static Throwable passOn(Throwable error) {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        new ErrorToObservableFunc<>().call(error).subscribe(subscriber);
        // get(0) throws when no error arrived, so the test stops right here instead of at a later
        // assertion.
        return subscriber.getOnErrorEvents().get(0);
    }

    private static void assertApiError(int code, String message, Throwable error) {
        // The cast fails when what comes out is not an ApiException, so only wrapped errors may be
        // passed here.
        NetworkErrorHandler.ApiException apiException = (NetworkErrorHandler.ApiException) passOn(error);
        assertEquals(code, apiException.code);
        assertEquals(message, apiException.getMessage());
        assertSame(error, apiException.getCause());
    }

    @Test
    public void errorsBecomeApiExceptionsByKind() {
        // The HTTP status 404 is kept as the code. The message is the one the handler holds for
        // that status.
        assertApiError(404, "404（未找到相应页面）", new HttpException(Response.error(404, ResponseBody.create(null, ""))));
        assertApiError(NetworkErrorHandler.ErrorCodes.ERR_PARSE, NetworkErrorHandler.NETWORK_UNSTABLE_MSG,
                new JsonParseException("bad json"));
        // An unknown host gets no code of its own: it is filed under the timeout code with the
        // network-unavailable message.
        assertApiError(NetworkErrorHandler.ErrorCodes.ERR_TIMEOUT, NetworkErrorHandler.NETWORK_UNAVAILABLE_MSG,
                new UnknownHostException("spoon.example"));
        assertApiError(NetworkErrorHandler.ErrorCodes.ERR_UNKNOWN, NetworkErrorHandler.ERROR_UNKNOWN_MSG,
                new IllegalStateException());

        HandledException handled = new HandledException(new IllegalStateException("shown already"));
        // assertSame checks identity, so a wrapped copy with the same message would fail.
        assertSame(handled, passOn(handled));
    }
}
