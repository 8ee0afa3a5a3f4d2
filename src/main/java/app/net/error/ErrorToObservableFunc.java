package app.net.error;

import rx.functions.Func1;
import rx.g_2;

/**
 * 异常转换
 * @param <T>
 */
public class ErrorToObservableFunc<T> implements Func1<Throwable, g_2<T>> {
    @Override
    public g_2<T> call(Throwable throwable) {
        // Every error is first converted by handleError, then passed to g_2.R1.
        return g_2.R1(NetworkErrorHandler.handleError(throwable));
    }
}
