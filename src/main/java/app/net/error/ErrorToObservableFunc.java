package app.net.error;

import rx.functions.Func1;
import rx.Observable;

/**
 * 异常转换
 * @param <T>
 */
public class ErrorToObservableFunc<T> implements Func1<Throwable, Observable<T>> {
    @Override
    public Observable<T> call(Throwable throwable) {
        // Every error is first converted by handleError, then passed to Observable.error.
        return Observable.error(NetworkErrorHandler.handleError(throwable));
    }
}
