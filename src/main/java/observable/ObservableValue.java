package observable;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * The app's event stream of one kind of value: observers get each value posted after they
 * subscribe (nothing is replayed), always on the main thread, since they update views.
 */
public final class ObservableValue<T> extends Subject<T> {

    private final PublishSubject<T> subject = PublishSubject.create();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Delivers the value to the current observers: at once when called on the main thread,
     * otherwise posted to it.
     */
    public void postValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subject.onNext(value);
        } else {
            mainHandler.post(() -> subject.onNext(value));
        }
    }

    @Override
    protected void subscribeActual(@NonNull Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(@NonNull T t) {
        postValue(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subject.onError(e);
        } else {
            mainHandler.post(() -> subject.onError(e));
        }
    }

    @Override
    public void onComplete() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subject.onComplete();
        } else {
            mainHandler.post(subject::onComplete);
        }
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return subject.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return subject.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return subject.getThrowable();
    }
}
