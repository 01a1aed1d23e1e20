/*
 * Turns two parallel lists of category ids and names into list rows, each showing a name. Tapping
 * a row opens Show_All_Porduct with that category's id and name as extras. The row count comes
 * from the id list, so the name list must be at least as long, or getView throws for the missing
 * positions.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Product_Categoary_Adapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> Id, Cat_Name;
    /**
     * Static, so each new adapter replaces the inflater shared by all instances with one from its
     * own activity.
     */
    private static LayoutInflater inflater = null;
    TextView Txt_CropName;
    LinearLayout Layout1;
    private ProgressDialog pDialog;


    public Product_Categoary_Adapter(Activity parentActivity, ArrayList<String> Id, ArrayList<String> Cat_Name) {
        this.activity = parentActivity;
        this.Id = Id;
        this.Cat_Name = Cat_Name;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {

        return Id.size();
    }

    /**
     * Returns the position itself rather than the list entry, so callers get an Integer equal to
     * the index.
     */
    public Object getItem(int position) {

        return position;
    }

    public long getItemId(int position) {

        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)

            vi = inflater.inflate(R.layout.categoary_product_adapter, null);
        Txt_CropName = (TextView) vi.findViewById(R.id.txt_cropname);
        Layout1 = (LinearLayout) vi.findViewById(R.id.Layout1);
        Txt_CropName.setText(Cat_Name.get(position));

        // Set on every call, recycled views included, so a reused row opens the category at its
        // current position rather than the one it showed before.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, Show_All_Porduct.class);
                i.putExtra("Product_Id", Id.get(position));
                i.putExtra("Product_Name", Cat_Name.get(position));
                activity.startActivity(i);

            }
        });


        return vi;
    }
}
