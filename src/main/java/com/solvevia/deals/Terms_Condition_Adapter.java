/*
 * Binds two parallel string lists to list-view rows, one row per heading, rendering heading and
 * description from HTML in a typeface loaded from assets.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Terms_Condition_Adapter extends BaseAdapter {

    private Activity activity;
    private  ArrayList<String> Heading_List;
    private  ArrayList<String> Description_List;
    /**
     * Static, so all instances share it; each constructor call replaces it with an inflater from
     * its own activity.
     */
    private static LayoutInflater inflater = null;
    private Typeface tf;
    TextView Txt_Heading, Txt_Descerption;

    public Terms_Condition_Adapter(Activity a, ArrayList<String> HeadingList, ArrayList<String> DescriptionList) {
        activity = a;
        // Stores the caller's list references, not copies.
        Heading_List = HeadingList;
        Description_List = DescriptionList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Count follows the heading list only; getView also indexes the description list at the
        // same position, so it must be at least as long.
        return Heading_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the heading text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Reuses a recycled row when one is passed in and inflates a new one only otherwise.
        if (convertView == null)
            vi = inflater.inflate(R.layout.terms_condition, null);

        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        Txt_Heading = (TextView) vi.findViewById(R.id.Txt_Heading);
        Txt_Descerption = (TextView) vi.findViewById(R.id.Txt_Descerption);

        Txt_Heading.setText(Html.fromHtml(Heading_List.get(position)));
        Txt_Descerption.setText(Html.fromHtml(Description_List.get(position)));

        Txt_Heading.setTypeface(tf);
        Txt_Descerption.setTypeface(tf);

        return vi;
    }
}
