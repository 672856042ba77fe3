/*
 * Caches ViewModels in a ViewModelStore under string keys and creates missing ones through a
 * Factory. create builds a key from the class's canonical name; getByKey returns the stored model
 * if it is an instance of the requested class, and otherwise creates one and stores it under that
 * key.
 */
package com.ralviza.duwetku.view;

import androidx.lifecycle.ViewModel;

public class ViewModelProvider {
    public final Factory factory;
    public final ViewModelStore store;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    // The default key is derived from the class's canonical name.
    public <T extends ViewModel> T create(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // Local and anonymous classes have no canonical name, so they are rejected.
        if (canonicalName != null) {
            return getByKey("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    public <T extends ViewModel> T getByKey(String key, Class<T> cls) {
        ViewModel viewModel = store.get(key);
        // isInstance is false for null, so a missing key also leads to creation; a stored model of
        // another class under the same key is replaced.
        if (cls.isInstance(viewModel)) {
            return (T) viewModel;
        }
        T created = factory.create(cls);
        store.put(key, created);
        return created;
    }
}
