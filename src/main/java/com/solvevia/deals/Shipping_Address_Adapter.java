/*
 * Fills a list with radio-button rows, one per shipping address, built from parallel lists indexed
 * by row position. Each getView reads the stored shipping selection through SQLiteAdapter and
 * checks the row whose address id matches it. Tapping a row's radio stores that row's address id,
 * reads it back, and opens Step2 with it as the "Shipping_Id" extra before finishing the host
 * activity. Name is shared by all rows and forms the first line of each address.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class Shipping_Address_Adapter extends BaseAdapter {


    Activity activity;
    String Shipping_Id,Shipping_Id1,id;
    /**
     * Cnt holds the stored shipping row count from the latest getView; selectedPosition starts at
     * 0 and is updated by radio taps.
     */
    int Cnt,selectedPosition = 0;

    ArrayList<String> Shipping_Address_Id;
    ArrayList<String> Shipping_State_Id;
    ArrayList<String> Shipping_City_Id;
    ArrayList<String> Shipping_Location;
    ArrayList<String> Shipping_State_Name;
    ArrayList<String> Shipping_City_Name;
    ArrayList<String> Shipping_Area_Pincode;
    String Name;
    private Typeface tf;

    SQLiteAdapter adapter;

    public Shipping_Address_Adapter(Activity activity, ArrayList<String> Shipping_Address_Id, ArrayList<String> Shipping_State_Id, ArrayList<String> Shipping_City_Id,
    ArrayList<String> Shipping_Location, ArrayList<String> Shipping_State_Name, ArrayList<String> Shipping_City_Name, ArrayList<String> Shipping_Area_Pincode, String Name) {
        super();
        this.activity = activity;
        this.Shipping_Address_Id = Shipping_Address_Id;
        this.Shipping_State_Id = Shipping_State_Id;
        this.Shipping_City_Id = Shipping_City_Id;
        this.Shipping_Location = Shipping_Location;
        this.Shipping_State_Name = Shipping_State_Name;
        this.Shipping_City_Name = Shipping_City_Name;
        this.Shipping_Area_Pincode = Shipping_Area_Pincode;
        this.Name = Name;



    }

    @Override
    public int getCount() {
       // Row count comes from Shipping_Address_Id alone, so every other list needs an entry at
       // each index below its size.
       return Shipping_Address_Id.size();
    }

    @Override
    public Object getItem(int position) {
        return Shipping_Address_Id.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh SQLiteAdapter and typeface are created on each call, and the click listener
        // below uses whichever adapter the field holds when it fires.
        adapter = new SQLiteAdapter(activity);
        ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        // Inflates and caches views only for a new row; recycled rows reuse the holder stored in
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shipping, null);
            holder = new ViewHolder();

            holder.radio2 = (RadioButton) convertView
                    .findViewById(R.id.radio2);


            holder.Txt_Address2 = (TextView) convertView
                    .findViewById(R.id.Txt_Address2);


            // Labels the first row as the default location; the text is set only while a new row
            // view is being inflated.
            if (position == 0) {
                holder.radio2.setText("Your default delivery location");
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // For Name "A", location "12 Main St", city "X", state "Y" and pincode "560001", this
        // shows "A,", "12 Main St,", "X , Y," and "560001." on four lines.
        holder.Txt_Address2.setText(Name+",\n"+""+Shipping_Location.get(position)+",\n"+Shipping_City_Name.get(position)+" , "+Shipping_State_Name.get(position)+",\n"+""+
                Shipping_Area_Pincode.get(position)+".");

        holder.Txt_Address2.setTypeface(tf);
        holder.radio2.setTypeface(tf);



        adapter.openToRead();
        Cnt = adapter.Get_Total_Shipping();
        adapter.close();

        // Check the row matching the stored shipping address
        if (Cnt > 0) {
            adapter.openToRead();
            ArrayList<Shipping> userdata = adapter.retrieveAllShippingdata();
            for (int i = 0; i < userdata.size(); i++) {
                Shipping_Id = userdata.get(i).Ship_Id;
            }
            adapter.close();
            if(Shipping_Id.equals(Shipping_Address_Id.get(position))) {
                holder.radio2.setChecked(true);
            }else{
                holder.radio2.setChecked(false);
            }

        }

        ViewHolder holder1 = holder;

        holder.radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replace the stored shipping address with this row's
                adapter.openToRead();
                // deleteShippingData runs before insertShipping with this row's id; because
                // getView keeps the last stored Ship_Id, the inserted id decides which row is
                // checked.
                adapter.deleteShippingData();
                adapter.close();

                adapter.openToRead();
                adapter.insertShipping(Shipping_Address_Id.get(position));

                System.out.println("######Shipping123====="+ Shipping_Address_Id.get(position));
                adapter.close();
                // Checks this radio only if its position equals the previous selection, then tags
                // it with its position; v is this same radio, so selectedPosition becomes this
                // row's position.
                holder1.radio2.setChecked(position == selectedPosition);
                holder1.radio2.setTag(position);
                selectedPosition = (Integer) v.getTag();
                notifyDataSetChanged();

                adapter.openToRead();
                ArrayList<Shipping> userdata5 = adapter.retrieveAllShippingdata();
                // Keeps the last stored Ship_Id, which is the one sent to Step2.
                for(int i=0;i<userdata5.size();i++){
                    Shipping_Id1 = userdata5.get(i).getShip_Id();
                    System.out.println("#####Shipping_Id====="+Shipping_Id);
                }


                adapter.close();
                // Finishing the host activity removes the list screen, so returning from Step2
                // does not show it again.
                Intent int_Main = new Intent(activity, Step2.class);
                int_Main.putExtra("Shipping_Id",Shipping_Id1);
                activity.startActivity(int_Main);
                activity.finish();
            }
        });


        return convertView;
    }



    /**
     * Caches the row's two views so recycled rows skip repeated findViewById calls.
     */
    private class ViewHolder {

        RadioButton radio2;
        TextView Txt_Address2;


    }

}
