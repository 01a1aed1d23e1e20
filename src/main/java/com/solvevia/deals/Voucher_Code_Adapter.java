/*
 * Binds a set of parallel string lists to rows of the voucher layout, one row per list index. Row
 * i reads the code, terms, balance and minimum order amount at index i of their lists. Only the
 * first row shows the heading block above its voucher.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;

public class Voucher_Code_Adapter extends BaseAdapter{

    SQLiteAdapter dbhelper;
    NetworkUtils networkUtils;
    private Activity activity;
    /**
     * These are parallel lists indexed by row position. getCount uses the id list's size, so every
     * list read in getView must hold at least that many entries, or binding that row throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> Voucher_Id_List,Voucher_Code_List,Voucher_Value_List,Voucher_Termscondition_List,Voucher_Balance_Amt_List,Voucher_Use_Amt_List,Voucher_Min_Amt_List;
    /**
     * The field is static, so each new adapter replaces the inflater that all instances share. It
     * is set in the constructor, before any getView call can use it.
     */
    private static LayoutInflater inflater = null;
    Double Total;
    private ProgressDialog pDialog;
    TextView Txt_Voucher_Code,Txt_Apply,Txt_Minimum_Amt,Txt_Termscondition,Txt_Heading,Txt_Available_Amt;
    LinearLayout L11;
    private Typeface tf;

    public Voucher_Code_Adapter(Activity a, ArrayList<String> Voucher_Id_List,ArrayList<String> Voucher_Code_List,ArrayList<String> Voucher_Value_List,ArrayList<String> Voucher_Termscondition_List,ArrayList<String> Voucher_Balance_Amt_List,ArrayList<String> Voucher_Use_Amt_List,
                                ArrayList<String> Voucher_Min_Amt_List,Double Total) {
        activity = a;
        this.Voucher_Id_List=Voucher_Id_List;
        this.Voucher_Code_List=Voucher_Code_List;
        this.Voucher_Value_List=Voucher_Value_List;
        this.Voucher_Termscondition_List=Voucher_Termscondition_List;
        this.Voucher_Balance_Amt_List=Voucher_Balance_Amt_List;
        this.Voucher_Use_Amt_List=Voucher_Use_Amt_List;
        this.Voucher_Min_Amt_List=Voucher_Min_Amt_List;
        this.Total=Total;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return Voucher_Id_List.size();
    }

    public Object getItem(int position) {
        // Returns the position itself rather than a voucher entry, so a caller of getItem gets an
        // Integer equal to the row index.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        networkUtils=new NetworkUtils();
        dbhelper = new SQLiteAdapter(activity);

        // A recycled row is reused as is. Every text, font and visibility below is set again on
        // each call, so a recycled view does not keep an earlier row's values.
        if(convertView==null)
            vi = inflater.inflate(R.layout.voucher, null);

        // The font is loaded from assets on each call, so once per bound row.
        tf = Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");

        Txt_Voucher_Code=(TextView)vi.findViewById(R.id.Txt_Voucher_Code);
        Txt_Voucher_Code.setText(Voucher_Code_List.get(position));
        Txt_Apply=(TextView)vi.findViewById(R.id.Txt_Apply);
        Txt_Minimum_Amt=(TextView)vi.findViewById(R.id.Txt_Minimum_Amt);

        Txt_Termscondition=(TextView)vi.findViewById(R.id.Txt_Termscondition);
        Txt_Termscondition.setText(""+Voucher_Termscondition_List.get(position));
        Txt_Termscondition.setTypeface(tf);

        Txt_Heading=(TextView)vi.findViewById(R.id.Txt_Heading);
        L11=(LinearLayout)vi.findViewById(R.id.L11);
        Txt_Heading.setTypeface(tf);
        // Only row 0 shows the heading and the L11 block. Both branches set visibility, so a
        // recycled first row does not carry them into later rows. For example, with three
        // vouchers, rows 1 and 2 hide both.
        if(position == 0){
            Txt_Heading.setVisibility(View.VISIBLE);
            L11.setVisibility(View.VISIBLE);
        }
        else{
            Txt_Heading.setVisibility(View.GONE);
            L11.setVisibility(View.GONE);
        }
        Txt_Available_Amt=(TextView)vi.findViewById(R.id.Txt_Available_Amt);
        Txt_Available_Amt.setTypeface(tf);
        Txt_Available_Amt.setText("Bal Amt Rs. "+Voucher_Balance_Amt_List.get(position));

        Txt_Minimum_Amt.setTypeface(tf);
        Txt_Minimum_Amt.setText("Min Ord Amt Rs. "+Voucher_Min_Amt_List.get(position));

        return vi;
    }
}
