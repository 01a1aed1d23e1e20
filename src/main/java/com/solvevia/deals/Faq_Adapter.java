/*
 * Binds parallel question and answer string lists to rows of a ListView. Each row is numbered from
 * one and shows both texts after HTML decoding, in the Arial asset font. The row count comes from
 * the question list alone.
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

public class Faq_Adapter extends BaseAdapter {
    private Activity activity;

    TextView Txt_Heading, Txt_Descerption;

    private Typeface tf;

    /**
     * Static, so every adapter instance shares it, and each new adapter replaces the inflater with
     * one from its own activity.
     */
    private static LayoutInflater inflater = null;

    private ArrayList<String> Heading_List;
    private ArrayList<String> Description_List;



    public Faq_Adapter(Activity a, ArrayList<String> Heading_List, ArrayList<String> Description_List) {
        activity = a;
        this.Heading_List = Heading_List;
        this.Description_List = Description_List;


        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Only the headings are counted, so Description_List must hold at least as many entries or
        // getView throws IndexOutOfBoundsException.
        return Heading_List.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the question text.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as is; a new one is inflated only when none is passed in.
        if (convertView == null)
            vi = inflater.inflate(R.layout.faq, null);

        // The typeface is loaded from assets again on every row bind.
        tf= Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        Txt_Heading = (TextView) vi.findViewById(R.id.Txt_Heading);
        Txt_Descerption = (TextView) vi.findViewById(R.id.Txt_Descerption);

        // Concatenating the Spanned from Html.fromHtml calls toString, so markup is stripped but
        // its styling is lost; for position 0 and "<b>Pay?</b>" the text becomes "Q:1 Pay?".
        Txt_Heading.setText("Q:"+(position+1)+" "+Html.fromHtml(Heading_List.get(position)));
        // The "" prefix likewise turns the decoded answer into plain text.
        Txt_Descerption.setText(""+Html.fromHtml(Description_List.get(position)));

        Txt_Heading.setTypeface(tf);
        Txt_Descerption.setTypeface(tf);

        return vi;
    }


}
