/*
 * Hosts QueryResultFragment for one tracking number. start puts the number, the note and the
 * fromTrack flag into the intent. createFragment reads the same three keys and passes them to the
 * fragment. If the intent is missing, it falls back to null, null and false.
 */
package com.eltara.express100.mvp.query;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.eltara.express100.mvp.base.BaseAppCompatActivityContainer;

public class QueryResultActivity extends BaseAppCompatActivityContainer {
    public static void start(Context context, String trackNumber, String note, boolean fromTrack) {
        Intent starter = new Intent(context, QueryResultActivity.class);
        starter.putExtra("trackNumber", trackNumber);
        starter.putExtra("note", note);
        starter.putExtra("fromTrack", fromTrack);
        context.startActivity(starter);
    }

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        String trackNumber = null;
        String note = null;
        boolean fromTrack = false;
        // These key strings must match the ones written in start.
        if (intent != null) {
            trackNumber = getIntent().getStringExtra("trackNumber");
            note = getIntent().getStringExtra("note");
            fromTrack = getIntent().getBooleanExtra("fromTrack", false);
        }
        return QueryResultFragment.newInstance(trackNumber, note, fromTrack);
    }

}
