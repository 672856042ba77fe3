package com.ralviza.duwetku.view;

public interface ViewModelStoreOwner {
        /**
         * Gives callers access to the shared ViewModelStore.
         */
        ViewModelStore getViewModelStore();
    }
