package com.ralviza.duwetku.view;

public interface ValueProvider {
        /**
         * Gives callers access to the shared Repository.
         */
        Repository getRepository();
    }
