/*
 * Builds the list rows for choosing a delivery time interval, each row being a radio button
 * labelled with HTML from Time_Interval. Id_List sets the row count and gives each row's id; the
 * date and time lists are stored but not read here. A row is shown checked when its id equals the
 * last time read back through SQLiteAdapter. A tap writes that row's id to the database, refreshes
 * the list, then opens Step4 with the current activity's extras and finishes the current activity.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class Step2_Adapter extends BaseAdapter {

    /**
     * The lists are stored as passed, not copied, so the caller's changes to them reach this
     * adapter. Time_Interval must be at least as long as Id_List, because getView reads it at
     * every position that getCount allows.
     */
    public Step2_Adapter(Activity activity ,ArrayList<String> Id_List, ArrayList<String> Date_List, ArrayList<String> Time_List, ArrayList<String> Time_Interval){

        this.activity = activity;
        this.Id_List = Id_List;
        this.Date_List = Date_List;
        this.Time_List = Time_List;
        this.Time_Interval = Time_Interval;
    }


    @Override
    public int getCount() {
        return Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        return Id_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Starts at 0 and is changed only by a row tap.
     */
    int selectedPosition = 0;
    Activity activity;
    ArrayList<String> Id_List;
    ArrayList<String> Date_List;
    ArrayList<String> Time_List;
    ArrayList<String> Time_Interval;
    String Name;
    SQLiteAdapter adapter;
    String id;
    String Time;
    int Cnt;
    private Typeface tf;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new SQLiteAdapter is made on every getView call. The click listener reads this field
        // when it fires, so it uses the instance from the latest getView call.
        adapter = new SQLiteAdapter(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View row = convertView;
        ViewHolder holder = null;
        tf = Typeface.createFromAsset(activity.getAssets(),
                "Arial.ttf");

        if (convertView == null)
        {
            // Inflated with no parent, so the list view attaches the row itself.
            row = inflater.inflate(R.layout.shipping2, null);
            holder = new ViewHolder();
            holder.radio2 = (RadioButton) row.findViewById(R.id.radio2);
            holder.Txt_Address2 = (TextView) row.findViewById(R.id.Txt_Address2);
            holder.Linear12 = (LinearLayout) row.findViewById(R.id.Linear12);

            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }

        // Alternates the backgrounds: even positions such as 0 and 2 get #F8F8F8, odd positions
        // such as 1 and 3 get #FFFFFF.
        if (position % 2 == 0){
            holder.Linear12.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }
        else{
            holder.Linear12.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.radio2.setText(Html.fromHtml(Time_Interval.get(position)));
        holder.Txt_Address2.setTypeface(tf);
        holder.radio2.setTypeface(tf);

        adapter.openToRead();
        Cnt = adapter.Get_Total_Time();
        adapter.close();

        System.out.println("######Count======"+Cnt);

        // When no time is stored (Cnt is 0), this block is skipped and the button keeps whatever
        // checked state it already had.
        if (Cnt >0) {
            adapter.openToRead();
            ArrayList<Time> userdata = adapter.retrieveAllTimedata();
            // Each pass overwrites Time, so only the last stored record's time is compared below.
            for(int i=0;i<userdata.size();i++){
                Time = userdata.get(i).gettime();
            }
            adapter.close();

            if (Time.equals(Id_List.get(position))) {
                holder.radio2.setChecked(true);
            }else{

                holder.radio2.setChecked(false);
            }
        }

        // holder is reassigned above, so the anonymous listener needs this final copy in order to
        // capture it.
        final ViewHolder holder1 = holder;
        holder.radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The delete is done before the insert, so the clicked id is written after
                // whatever deleteTimeData removes.
                adapter.openToRead();
                adapter.deleteTimeData();
                adapter.close();

                adapter.openToRead();
                adapter.insertTime(Id_List.get(position));
                System.out.println("######Shipping123====="+Id_List.get(position));
                adapter.close();

                holder1.radio2.setChecked(position == selectedPosition);
                holder1.radio2.setTag(position);
                // The tag was set to position on the line before, so selectedPosition becomes this
                // row's position.
                selectedPosition = (Integer) view.getTag();
                notifyDataSetChanged();

                Intent in = new Intent(activity,Step4.class);
                // Copies the extras of the screen's own intent so that Step4 receives the same
                // data.
                in.putExtras(activity.getIntent());
                activity.startActivity(in);
                activity.finish();
            }
        });

        return row;
    }

    private class ViewHolder {

        RadioButton radio2;
        TextView Txt_Address2;
        LinearLayout Linear12;
    }
}
