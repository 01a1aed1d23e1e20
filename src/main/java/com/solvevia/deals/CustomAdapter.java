/*
 * Backs a contact list where each row shows a name and number with a checkbox that mirrors whether
 * that contact has an entry in the local database. The four lists are parallel and indexed by row
 * position, and the id list alone sets the row count. Each getView call looks the row's id up
 * through SQLiteAdapter to set the checkbox, and a click on the box inserts or deletes that
 * contact's record, keeping box and table in step.
 */
package com.solvevia.deals;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter{
	/**
	 * Replaced on every getView call; the click listeners read this field when they fire, so they
	 * use whichever SQLiteAdapter was created last.
	 */
	SQLiteAdapter adapter;
	/**
	 * Scratch fields that each getView call or checkbox click overwrites, so they only hold values
	 * of the latest row handled.
	 */
	String Number,Status,result,Id,Name;
	private Context context;
	private Typeface tf;
	private ArrayList<String> Contact_Id_List,Contact_Name_List,Contact_Number_List,Contact_Checkbox_List;
	public CustomAdapter(Context context,ArrayList<String>Contact_Id_List,ArrayList<String>Contact_Name_List,ArrayList<String>Contact_Number_List,ArrayList<String>Contact_Checkbox_List){
		this.context=context;
		this.Contact_Id_List=Contact_Id_List;
		this.Contact_Name_List=Contact_Name_List;
		this.Contact_Number_List=Contact_Number_List;
		this.Contact_Checkbox_List=Contact_Checkbox_List;
	
	}
	@Override
	public int getViewTypeCount() {

		// Each position is its own view type, so a recycled row view is handed back only for the
		// same position; Math.max keeps the count at 1 when the lists are empty, since ListView
		// needs at least one view type.
		return Math.max(1, getCount());
	}

	@Override
	public int getItemViewType(int position){
		return position;
	}
	@Override
	public int getCount() {
		return Contact_Id_List.size();
	}

	@Override
	public Object getItem(int position) {
		return Contact_Name_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		adapter=new SQLiteAdapter(context);
		tf =Typeface.createFromAsset(context.getAssets(),"Arial.ttf");
                if(convertView==null)
                {
                          holder=new ViewHolder();
                          LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                          convertView=inflater.inflate(R.layout.lv_item,null,true);
                          holder.tvname=(TextView)convertView.findViewById(R.id.name);
                          holder.tvnumber=(TextView)convertView.findViewById(R.id.number);
                          holder.Check_Box=(CheckBox)convertView.findViewById(R.id.Check_Box);
                          convertView.setTag(holder);
                   }else{
                          holder=(ViewHolder)convertView.getTag(); 
                   }  
                 
                 holder.tvname.setText(Contact_Name_List.get(position));
                 holder.tvname.setTypeface(tf);
                 holder.tvnumber.setText(Contact_Number_List.get(position));
                 holder.tvnumber.setTypeface(tf);
                 
                 adapter.openToRead();
                 // A result of "-1" leaves the box unchecked and any other value checks it, so the
                 // box is rebuilt from the database on every redraw rather than from the recycled
                 // view's last state.
                 result=adapter.Entry_From_States(Contact_Id_List.get(position));
                 adapter.close();
                 System.out.println("##REsult======"+result);
                 
                 if(result.equals("-1")){
                	 holder.Check_Box.setChecked(false);
                	 
                 }else {
                	 holder.Check_Box.setChecked(true);
                	 }
                 final ViewHolder holder1 = holder;
                 	 // A CheckBox toggles before onClick runs, so isChecked() reads the new state:
                 	 // checked inserts the row's id, name, number and status, unchecked deletes by
                 	 // id, each call bracketed by openToRead and close.
                 	 holder.Check_Box.setOnClickListener(new View.OnClickListener() {                 			 
							public void onClick(View v) {
								Id=Contact_Id_List.get(position);
								Name = Contact_Name_List.get(position);
	                            Number = Contact_Number_List.get(position);
								Status = Contact_Checkbox_List.get(position);
								if(holder1.Check_Box.isChecked()==true){
									adapter.openToRead();
									adapter.insertStates(Id, Name, Number,Status);
									System.out.println("####datainsert===="+Number);
									adapter.close();
								}else{
									adapter.openToRead();
									adapter.delete_singal_States(Id);
									adapter.close();
								}
								
							}
						}); 
                   return convertView;
        }
       private class ViewHolder
       {
             protected TextView tvname,tvnumber;
      	   CheckBox Check_Box;
       }
}
