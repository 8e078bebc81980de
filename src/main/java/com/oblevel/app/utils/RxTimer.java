/*
 * Runs repeating or one-shot timers whose ticks reach an OnTickListener on the Android main
 * thread. Each start method stores its subscription in the single public disposable field.
 * dispose() and the ON_DESTROY callback cancel only whatever that field holds at the time. So when
 * several timers are started on one instance, only the last one stays cancellable through this
 * class.
 */
package com.oblevel.app.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxTimer implements LifecycleObserver {



    /**
     * Each start call overwrites this handle, so an earlier interval is no longer reachable and
     * keeps ticking.
     */
    public Disposable disposable;

    public void startDelayedInterval(long period, long delay, final OnTickListener listener) {
        // The first tick comes after period plus delay, and the count passed to the listener
        // starts at 0. For example, with period 1000 and delay 500, ticks 0, 1 and 2 arrive at
        // 1500, 2500 and 3500 ms.
        Observable.interval(period, TimeUnit.MILLISECONDS).delay(delay,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (listener != null) {
                            listener.action(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Ticks every given number of milliseconds, starting with 0 after one full period. It never
     * completes on its own, so it runs until disposed.
     */
    public void startInterval(long milliseconds, final OnTickListener listener) {
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (listener != null) {
                            listener.action(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Disposes its own subscription on completion or error; a timer started since then keeps the
     * shared handle and runs on.
     */
    public void startOneShot(long milliseconds, final OnTickListener listener) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The private copy lets completion dispose this timer's own subscription
                        // even after a later start has replaced the shared field.
                        disposable = own = d;
                    }

                    @Override
                    public void onComplete() {
                        own.dispose();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Observable.timer emits the single value 0 and then completes.
                        if (listener != null) listener.action(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        own.dispose();
                    }
                });
    }


    /**
     * Cancels only the subscription currently stored in the field. Calling it before any start, or
     * calling it twice, does nothing because of the null and isDisposed check.
     */
    public void dispose() {
        if (null != disposable && !disposable.isDisposed())
            disposable.dispose();
    }


    /**
     * Receives the tick count. For one-shot timers that count is always 0.
     */
    public interface OnTickListener {
        void action(long number);
    }

    // implements LifecycleObserver
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onOwnerDestroy(LifecycleOwner owner) {
        // Runs only if this object was added as an observer of the owner's lifecycle. It stops the
        // last-started timer, then unregisters, so the lifecycle no longer references this object.
        dispose();
        owner.getLifecycle().removeObserver(this);
    }

}
