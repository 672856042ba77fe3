/*
 * Declares a fragment transaction in which the add, hide and remove steps return the transaction
 * itself so calls can be chained before commit returns an int.
 */
package com.ralviza.duwetku.view;

public abstract class FragmentTx {
    public abstract void executePending();

    public abstract FragmentTx add(int containerViewId, BaseFragment fragment);

    public abstract FragmentTx addWithTag(int containerViewId, BaseFragment fragment, String tag);

    public abstract FragmentTx hide(BaseFragment fragment);

    public abstract FragmentTx remove(BaseFragment fragment);

    public abstract int commit();
}
