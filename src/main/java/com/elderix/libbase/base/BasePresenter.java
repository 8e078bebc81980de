package com.elderix.libbase.base;

import androidx.lifecycle.LifecycleObserver;

/**
 * Declares no members; subclasses get only the LifecycleObserver type.
 */
public abstract class BasePresenter<T> implements LifecycleObserver{

}
