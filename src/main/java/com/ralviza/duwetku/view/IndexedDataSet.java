package com.ralviza.duwetku.view;

/**
 * A data set whose entries lie on the x axis in order, so an entry has an index.
 */
public interface IndexedDataSet<T extends DataEntry> extends DataSet<T> {

    /**
     * The index of the entry in the set, -1 if it is not there.
     */
    int getIndex(DataEntry e);
}
