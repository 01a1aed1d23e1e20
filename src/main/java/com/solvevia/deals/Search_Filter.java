/*
 * Runs a filter screen whose first list offers Price and Brand. Picking Price shows two seek bars
 * whose values, 0 to 500, are kept as text in Price and Price1 and shown in words. Picking Brand
 * hides those panels and starts a Layout_List background load. That task fetches brand records
 * from a web service, parses them into three index-aligned lists, and on the main thread hands
 * them to the activity and to a Filter_Adapter6 for the second list.
 */
package com.solvevia.deals;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Search_Filter extends AppCompatActivity {

    int POSITION=20;

    ListView List_View,List_View1;
    LinearLayout Linear_Price1,Linear_Price,Linear_Area_Price;
    TextView Txt_Count,Txt_Count2;
    SeekBar SeekBarTestPlay,SeekBarTestPlay1;

    /*For Filter Product*/
    Filter_Adapter filter_adapter;
    Filter_Adapter6 filter_adapter6;
    /**
     * Both start at "0" and hold the last seek bar progress as text, so they stay "0" until a bar
     * is moved.
     */
    String Status,Price="0",Price1="0";

    NetworkUtils networkUtils;

    ArrayList<String> Filter_Name_List = new ArrayList<String>();
    ArrayList<String> Filter_Id_List = new ArrayList<String>();
    ArrayList<String> Brand_Id_List = new ArrayList<String>();
    ArrayList<String> Brand_Name_List = new ArrayList<String>();
    /**
     * Index-aligned with the two lists above: entry i is the flag for brand i, and every brand
     * gets "0" on load.
     */
    ArrayList<String> Brand_Checkbox_List = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__filter);

        networkUtils=new NetworkUtils();

        List_View=(ListView) findViewById(R.id.List_View);
        List_View1=(ListView) findViewById(R.id.List_View1);
        Linear_Price1=(LinearLayout) findViewById(R.id.Linear_Price1);
        Linear_Price=(LinearLayout) findViewById(R.id.Linear_Price);
        Linear_Area_Price=(LinearLayout) findViewById(R.id.Linear_Area_Price);
        Txt_Count=(TextView) findViewById(R.id.Txt_Count);
        Txt_Count2=(TextView) findViewById(R.id.Txt_Count2);
        SeekBarTestPlay=(SeekBar) findViewById(R.id.SeekBarTestPlay);
        // Range is 0 to 500 in steps of one, so Price and Price1 below stay within that range.
        SeekBarTestPlay.setProgress(0);
        SeekBarTestPlay.incrementProgressBy(1);
        SeekBarTestPlay.setMax(500);

        SeekBarTestPlay1=(SeekBar) findViewById(R.id.SeekBarTestPlay1);
        SeekBarTestPlay1.setProgress(0);
        SeekBarTestPlay1.incrementProgressBy(1);
        SeekBarTestPlay1.setMax(500);

        /*Add value in Filter*/
        Filter_Name_List.add("Price");
        Filter_Name_List.add("Brand");

        // Ids sit at the same index as their names; the click handler below branches on row
        // position, so Price must stay at 0 and Brand at 1.
        Filter_Id_List.add("0");
        Filter_Id_List.add("1");

        filter_adapter = new Filter_Adapter(Search_Filter.this, Filter_Id_List, Filter_Name_List);
        List_View.setAdapter(filter_adapter);

        /*Show the price or brand panel for the chosen filter*/
        List_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                System.out.println("#####Position======="+position);
                // Position 0 (Price) shows both price panels and hides the brand list and the area
                // panel; position 1 (Brand) does the reverse and starts a new brand load on every
                // tap.
                if (position==0){
                    POSITION=1;
                    Linear_Area_Price.setVisibility(View.GONE);
                    Linear_Price.setVisibility(View.VISIBLE);
                    Linear_Price1.setVisibility(View.VISIBLE);
                    List_View1.setVisibility(View.GONE);
                }else if (position==1){
                    // A new task is created per tap because an AsyncTask instance can be executed
                    // only once.
                    new Layout_List().execute();
                    Linear_Area_Price.setVisibility(View.GONE);
                    Linear_Price.setVisibility(View.GONE);
                    Linear_Price1.setVisibility(View.GONE);
                    List_View1.setVisibility(View.VISIBLE);
                }
            }
        });

        /*Price Seek Bar*/
        SeekBarTestPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // For progress 250 this gives Price "250", and the label shows whatever
                // EnglishNumberToWords.convert returns for 250.
                Price = "" + progress * 1;

                int numbewr = progress * 1;

                String return_val_in_english = EnglishNumberToWords.convert(numbewr);
                Txt_Count.setText("" + return_val_in_english);
                System.out.println("#####Prices123===="+Price);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBarTestPlay1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same as the first bar, but it writes Price1 and Txt_Count2.
                Price1 = "" + progress * 1;

                int numbewr = progress * 1;

                String return_val_in_english = EnglishNumberToWords.convert(numbewr);
                Txt_Count2.setText("" + return_val_in_english);
                System.out.println("#####Prices123===="+Price1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Loads the brand list off the main thread: onPreExecute and onPostExecute run on the UI
     * thread and doInBackground on a worker thread, so only the first and last touch views.
     */
    public class Layout_List extends AsyncTask<String, Void, Void> {

        /*for Json*/
        JSONObject data;
        String success;
        // This load's own lists: a load started after it fills others, and the screen takes each when it is done.
        ArrayList<String> Brand_Id_List, Brand_Name_List, Brand_Checkbox_List;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Removing the adapter empties the brand list while the load runs, so earlier brands
            // are not shown in the meantime.
            List_View1.setAdapter(null);
            Brand_Name_List=new ArrayList<String>();
            Brand_Id_List=new ArrayList<String>();
            Brand_Checkbox_List=new ArrayList<String>();
            Brand_Name_List.clear();
            Brand_Id_List.clear();
            Brand_Checkbox_List.clear();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {


                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

                String url ="http://shop.example/new/api/brand.php";

                // The request sends no parameters; the reply must be a JSON object with a
                // "product" array, or the parse throws into the catch below.
                String strResponse = networkUtils.getNormalResponce(url, nameValuePair);
                Log.i("##", "##" + strResponse);

                data = new JSONObject(strResponse);

                JSONArray jsArr = data.getJSONArray("product");

                for (int i = 0; i < jsArr.length(); i++) {

                    // Both fields are read before any list changes, so a record missing either one
                    // throws without adding anything and the three lists stay the same length.
                    JSONObject obj = jsArr.getJSONObject(i);
                    String Id = obj.getString("brand_tbl_id");
                    String Name = obj.getString("brand_tbl_name");

                    Brand_Id_List.add(Id);
                    Brand_Name_List.add(Name);
                    Brand_Checkbox_List.add("0");
                }
            } catch (Exception e) {
                // Any failure is only logged; the lists keep whatever records were added before
                // it, possibly none, and onPostExecute still shows them.
                System.out.println("Error in http connection " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Publishing here, on the main thread, replaces the activity's lists only once this
            // load is complete; the new adapter receives the same list objects, so the activity
            // and the list view share them.
            Search_Filter.this.Brand_Id_List = Brand_Id_List;
            Search_Filter.this.Brand_Name_List = Brand_Name_List;
            Search_Filter.this.Brand_Checkbox_List = Brand_Checkbox_List;
            filter_adapter6 = new Filter_Adapter6(Search_Filter.this, Brand_Id_List, Brand_Name_List,Brand_Checkbox_List);
            List_View1.setAdapter(filter_adapter6);
        }
    }
}
