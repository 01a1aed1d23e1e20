/*
 * Adapts three parallel category lists into ListView rows built from the listitem layout. getView
 * reuses recycled rows through a ViewHolder kept in the view tag. It shows each name after HTML
 * decoding and attaches a click listener that opens All_Category_Details with that row's category
 * id.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter
{
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();

    private LayoutInflater layoutInflater;
    Activity activity;

    ArrayList<String> Crop_Id_List = new ArrayList<String>();
    ArrayList<String> Crop_Id_List1 = new ArrayList<String>();
    ArrayList<String> Crop_Name_List =new ArrayList<String>();
    ArrayList<String> Crop_Image_List = new ArrayList<String>();

    ArrayList<String> Crop_Pid_List = new ArrayList<String>();
    String id,P_Id,P_Id1,P_Name, P_Name1;
    Grid_Adapter grid_adapter;
    ViewHolder viewHolder;

    SQLiteAdapter dbhandler;
    String result;
    private Typeface tf;
    ProgressDialog pDialog;

    /**
     * Keeps the caller's list objects rather than copies, so the row count follows whatever the
     * caller's Id list holds.
     */
    public CategoryAdapter(Activity activity, ArrayList<String> Id, ArrayList<String> Cat_Name,ArrayList<String> Cat_Image) {
        this.activity = activity;
        this.Id = Id;
        this.Cat_Name = Cat_Name;
        this.Cat_Image = Cat_Image;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Rows follow Id; Cat_Name must be at least as long, or getView throws
        // IndexOutOfBoundsException.
        return Id.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position itself, not the stored id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        dbhandler=new SQLiteAdapter(activity);

        // Only a freshly inflated row gets a new ViewHolder; a recycled row gets its holder back
        // from the tag, so child views are looked up once per row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listitem, null);
            viewHolder = new ViewHolder(convertView);
            dbhandler.openToRead();
            result = dbhandler.qty_From_Grid(position);
            System.out.println("##REsult======" + result);
            if(!result.equals("-1")) {

            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are set on every call because a recycled row still carries the listener it got
        // for an earlier position.
        viewHolder.viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // fromHtml decodes entities once, so a name like "Fruits &amp; Veg" shows as "Fruits &
        // Veg".
        viewHolder.name.setText(Html.fromHtml(Cat_Name.get(position)));
        viewHolder.name.setTypeface(tf);
        viewHolder.viewall.setTypeface(tf);
        System.out.println("##Cat_Name=="+Cat_Name.get(position));
        id = Id.get(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, All_Category_Details.class);
                // The "ID" extra is the category id of the tapped row, read from Id at click time
                // through the captured position.
                intent.putExtra("ID",Id.get(position));
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the four child views found once in an inflated row.
     */
    public class ViewHolder {
        TextView name, viewall;
        GridView gridView;
        TableLayout t1;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.Txt_cat_name);
            viewall = (TextView) view.findViewById(R.id.viewall);
            gridView = (GridView) view.findViewById(R.id.gridview);
            t1 = (TableLayout) view.findViewById(R.id.t1);
        }
    }
}
