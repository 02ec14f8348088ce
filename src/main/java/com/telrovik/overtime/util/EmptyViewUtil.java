package com.telrovik.overtime.util;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrovik.overtime.R;

/** Empty-state views for the record lists, inflated against the list (BRVAH shows them when a list is empty). */
public class EmptyViewUtil {

    /** The plain "no records" view. */
    public static View getEmptyView(RecyclerView rv) {
        return LayoutInflater.from(rv.getContext()).inflate(R.layout.view_empty_records, rv, false);
    }

    /** The given layout; a tap on it runs click. */
    public static View getEmptyView(RecyclerView rv, int layout, View.OnClickListener click) {
        View view = LayoutInflater.from(rv.getContext()).inflate(layout, rv, false);
        view.setOnClickListener(click);
        return view;
    }
}
