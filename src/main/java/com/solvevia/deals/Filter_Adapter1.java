/*
 * Displays a list of categories, one row per position, with a heading and a radio button that lets
 * the user pick a single row. The parallel lists share one row index, and the selection lives in
 * selectedPosition, which every row reads when it is drawn. A click records the row index, clears
 * the stored time data and then stores that row's category id through SQLiteAdapter. It then
 * redraws the list, so only the chosen row shows as checked. A Status other than "0" hides the
 * buttons, making the list read-only.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class Filter_Adapter1 extends BaseAdapter {

    Activity activity;

    private LayoutInflater layoutInflater;

    /**
     * Only the exact string "0" shows the radio buttons. It is compared with equals, so a null
     * Status throws in getView.
     */
    String Status="0";

    /**
     * No row starts checked until a button is clicked; this index is shared by every row.
     */
    int selectedPosition=-1;

    SQLiteAdapter adapter;

    private Typeface tf;



    /**
     * The lists run in parallel by row position. getCount reads only the id list, so the name list
     * must be at least as long.
     */
    ArrayList<String> Category_Id_List=new ArrayList<String>();
    ArrayList<String> Category_Name_List=new ArrayList<String>();
    ArrayList<String> Category_Image_List=new ArrayList<String>();
    ArrayList<String> Category_Status_List=new ArrayList<String>();


    /**
     * The caller's list objects are kept by reference, not copied.
     */
    public Filter_Adapter1(Activity activity, ArrayList<String> Category_Id_List, ArrayList<String> Category_Name_List,ArrayList<String> Category_Image_List,ArrayList<String> Category_Status_List,String Status)
    {
        this.activity=activity;

        this.Category_Id_List=Category_Id_List;
        this.Category_Name_List=Category_Name_List;

        this.Category_Image_List=Category_Image_List;
        this.Category_Status_List=Category_Status_List;

        this.Status=Status;

        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return Category_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself, boxed as an Integer, not the category.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View vi=convertView;

        // A typeface and a new SQLiteAdapter are created on every bind. The click listener reads
        // the adapter field, so it uses the most recently created instance.
        tf=Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        adapter=new SQLiteAdapter(activity);

        ViewHolderItem viewHolder;

        // Rows are inflated only when no recycled view is offered; otherwise the cached holder
        // from the view's tag is reused.
        if (convertView == null) {

            vi=layoutInflater.inflate(R.layout.row_filter2, null);

            viewHolder = new ViewHolderItem();

            viewHolder.Txt_Heading=(TextView)vi.findViewById(R.id.Txt_Heading);
            viewHolder.Radio_Button=(RadioButton)vi.findViewById(R.id.Radio_Button);
            viewHolder.Img_Unread=(ImageView)vi.findViewById(R.id.Img_Unread);
            viewHolder.Img_Read=(ImageView)vi.findViewById(R.id.Img_Read);

            // Both images stay hidden for this layout.
            viewHolder.Img_Unread.setVisibility(View.GONE);

            viewHolder.Img_Read.setVisibility(View.GONE);



            vi.setTag(viewHolder);
        }

        else
        {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // The empty-string prefix turns a null name into the text "null" instead of throwing.
        viewHolder.Txt_Heading.setText(""+Category_Name_List.get(position));

        viewHolder.Txt_Heading.setTypeface(tf);

        if(Status.equals("0"))
        {
            viewHolder.Radio_Button.setVisibility(View.VISIBLE);

            // Recycled rows reuse their button, so the checked state must be set on every bind.
            // For example, with selectedPosition 2, only row 2 is checked.
            viewHolder.Radio_Button.setChecked(position == selectedPosition);

            // The tag carries the index of the current binding, so a recycled button reports its
            // new row rather than the one it was first built for.
            viewHolder.Radio_Button.setTag(position);
            viewHolder.Radio_Button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    selectedPosition = (Integer) view.getTag();

                    // The delete runs before the insert, each in its own open/close pair, and the
                    // chosen row's category id is inserted last.
                    adapter.openToRead();
                    adapter.deleteTimeData();
                    adapter.close();

                    adapter.openToRead();
                    adapter.insertTime(Category_Id_List.get(selectedPosition));
                    adapter.close();

                    // Redraws every visible row so the previously checked button is cleared.
                    notifyDataSetChanged();

                }
            });
        }
        else
        {
            viewHolder.Radio_Button.setVisibility(View.GONE);
        }

        return vi;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolderItem {
        TextView Txt_Heading;
        RadioButton Radio_Button;
        ImageView Img_Unread;
        ImageView Img_Read;


        TextView Txt_Heading1;
    }
}
