package com.elderix.libbase.base;

import d.r.l_2;

/**
 * Declares no members; subclasses get only the l_2 type.
 */
public abstract class BasePresenter<T> implements l_2{

}
