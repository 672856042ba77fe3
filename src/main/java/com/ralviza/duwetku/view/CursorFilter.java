/*
 * Adapts android.widget.Filter to a client that runs cursor queries. performFiltering asks the
 * client for a cursor and wraps it together with its row count. publishResults hands that cursor
 * to the client only when it is non-null and differs from the client's current cursor.
 * convertResultToString passes a cursor result to the client for its text.
 */
package com.ralviza.duwetku.view;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {

    public CursorFilterClient client;

    public CursorFilter (CursorFilterClient client){
        this.client = client;
    }


    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return client.convertToString((Cursor) resultValue);
    }


    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = client.runQuery(constraint);
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();

        } else {
            // A null cursor gives count 0 and null values, which publishResults then ignores.
            filterResults.count = 0;
            cursor = null;
        }
        filterResults.values = cursor;
        return filterResults;
    }


    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        Cursor oldCursor = client.getCursor();
        if (results.values != null && results.values != oldCursor) {
            client.changeCursor((Cursor) results.values);
        }
    }

    public interface CursorFilterClient {
        CharSequence convertToString(Cursor cursor);
        Cursor getCursor();
        Cursor runQuery(CharSequence constraint);
        void changeCursor(Cursor cursor);
    }
}
