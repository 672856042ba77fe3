/*
 * Maps string keys to view models in a HashMap: putting under a used key replaces the earlier
 * model, and get returns null for a key never put.
 */
package com.ralviza.duwetku.view;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

/**
 * Keeps view models by key for ViewModelProvider.
 */
public class ViewModelStore {
    public final HashMap<String, ViewModel> models = new HashMap<>();

    public ViewModel get(String key) {
        return models.get(key);
    }

    public void put(String key, ViewModel viewModel) {
        models.put(key, viewModel);
    }
}
