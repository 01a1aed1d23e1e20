/*
 * Shows the subcategories of the category id received in the Intent as a grid, with a search field
 * whose results appear in a list. onCreate sets up the status bar, drawer and header buttons,
 * wires the search field, and starts the grid request, which posts fk_cat_id, fills four parallel
 * lists and builds a Subcategoary_Adapter. Each non-empty edit of the search text posts searchTerm
 * through one shared queue into fresh lists. Each answer is shown only if it belongs to the latest
 * search, which is checked by list identity. The search queue is stopped in onDestroy.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solvevia.deals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Subcategoary_Activity extends AppCompatActivity {
    Toolbar toolbar;
    AppNavigationDrawer1 navigationDrawer;
    ImageView menu, back,back1, Img_Home;
    EditText Edt_Search;
    RelativeLayout Relative_Cart, searchbar;
    private Typeface tf;
    TextView Txt_Title;
    ProgressDialog pDialog;
    Subcategoary_Adapter termsConditionAdapter;
    Search_Adapter search_adapter;
    /**
     * Created on the first search and reused for all later ones; onDestroy stops it.
     */
    RequestQueue searchQueue;
    ListView List;
    GridView Terms_List;
    String Text;
    /**
     * Besides holding names, the identity of this list marks the latest search:
     * makeJsonGETCustomer3 replaces it, and each success listener compares against it.
     */
    ArrayList<String> Name_List = new ArrayList<>();
    ArrayList<String> SubCategoary_List = new ArrayList<>();
    ArrayList<String> SubCategoaryname_List = new ArrayList<>();
    ArrayList<String> Productid_List = new ArrayList<>();
    ArrayList<String> Row_List = new ArrayList<>();
    ArrayList<String> Categoary_Id_List = new ArrayList<>();
    ArrayList<String> Categoary_Name_List = new ArrayList<>();
    ArrayList<String> Categoary_Image_List = new ArrayList<>();
    ArrayList<String> Stock_Status_List = new ArrayList<>();
    ArrayList<SuggestGetSet> mixList =new ArrayList<SuggestGetSet>();

    ArrayList<String> Categoary_Id_List1 = new ArrayList<>();
    ArrayList<String> Categoary_Name_List1 = new ArrayList<>();
    ArrayList<String> Categoary_Image_List1 = new ArrayList<>();
    ArrayList<String> Stock_Status_List1 = new ArrayList<>();
    ArrayList<String> All_Product_Id_List = new ArrayList<>();
    ArrayList<String> All_Product_Name_List = new ArrayList<>();
    List<SuggestGetSet> ListData = new ArrayList<>();
    String Product_Id, Sub_Categoary_Id, Product_Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategoary_);

        //for status bar
        Window window = getWindow();
        // Drawing a status bar colour needs the translucent flag cleared and the system-bar
        // background flag set. setStatusBarColor exists only from API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        mixList = new ArrayList<SuggestGetSet>();

        navigationDrawer = (AppNavigationDrawer1)
                getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        // setUp ties the drawer fragment to the DrawerLayout and the toolbar, and the menu button
        // below opens it.
        navigationDrawer.setUp(R.id.drawer_fragment, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

        Intent inc = getIntent();
        // Product_Id is the category posted by the grid request and passed to the grid adapter,
        // and Product_Name is only passed to that adapter.
        Product_Id = inc.getStringExtra("Product_Id");
        Product_Name = inc.getStringExtra("Product_Name");

        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);

        Img_Home = (ImageView) findViewById(R.id.Img_Home);
        Img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inf = new Intent(Subcategoary_Activity.this, MainActivity.class);
                // CLEAR_TOP brings back an existing MainActivity in the task and closes the
                // activities above it.
                inf.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inf);
            }
        });

        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        // TYPE_NULL keeps the soft keyboard from opening until the field is touched; the touch
        // listener then sets it to plain text.
        Edt_Search.setInputType(InputType.TYPE_NULL);
        Edt_Search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            /*
             * Setting keyboard visibility True
             * On TouchEvent
             */
            public boolean onTouch(View v, MotionEvent event) {

                Edt_Search.setInputType(InputType.TYPE_CLASS_TEXT);
                // The event is still handed to the field so that it gets focus and its cursor.
                // Returning true marks the touch as handled.
                Edt_Search.onTouchEvent(event);
                return true;
            }
        });

        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back1 = (ImageView) findViewById(R.id.back1);
        // Both back buttons start hidden, so back's click listener cannot be reached until
        // something makes it visible.
        back.setVisibility(View.GONE);
        back1.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);

        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDrawer.openDrawer(Gravity.LEFT);
            }
        });

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Terms_List = (GridView) findViewById(R.id.gridview);
        List = (ListView) findViewById(R.id.List);

        Edt_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The list is hidden before every change, and afterTextChanged shows it again only
                // for non-empty text.
                List.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the field sends no request, so the list just stays hidden.
                if (Edt_Search.getText().toString().equals("")) {
                    List.setVisibility(View.GONE);
                } else {
                    List.setVisibility(View.VISIBLE);

                    // Text is the field that makeJsonGETCustomer3 posts as the search term.
                    Text = Edt_Search.getText().toString();
                    // Responses can arrive out of order; a late answer to an older query is dropped.
                    makeJsonGETCustomer3();

                }
            }
        });

        // The grid is loaded once, when the screen is created.
        makeJsonGETList();

    }

    private void makeJsonGETList() {
        // The dialog cannot be cancelled by the user. Only the success or error listener of this
        // request dismisses it.
        pDialog = new ProgressDialog(Subcategoary_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // The lists are cleared in place, so an adapter already holding them would see them empty.
        Categoary_Id_List.clear();
        Categoary_Name_List.clear();
        Categoary_Image_List.clear();
        Stock_Status_List.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_cat_id", Product_Id);
        System.out.println("########Product_Id======" + Product_Id);
        // Unlike the search, this request gets a new queue of its own on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(Subcategoary_Activity.this);
        CustomRequest jsObjRequest = new CustomRequest(
                Request.Method.POST,
                "http://shop.example/api/product_subcategory_category.php?",
                params,
                createRequestSuccessListenerList(),
                createRequestErrorListenerList());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The isShowing check keeps dismiss from running on a dialog that is already
                // closed.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + volleyError.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so it closes even when the JSON is bad.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // Each item needs all four keys. A row is added only after all four reads
                    // succeed, so the lists stay the same length. If item 2 lacks cat_img, items 0
                    // and 1 are kept and the loop stops there.
                    JSONArray data1 = response.getJSONArray("sub_cat");
                    System.out.print("#####DAta====" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id = jobj.getString("sub_cat_id");
                        String Name = jobj.getString("sub_cat_name");
                        String Image = jobj.getString("cat_img");
                        String Status = jobj.getString("product_stock_status");
                        System.out.print("##Sub_Categoary_Id==" + Name);
                        Categoary_Id_List.add(Id);
                        Categoary_Name_List.add(Name);
                        Categoary_Image_List.add(Image);
                        Stock_Status_List.add(Status);
                    }
                } catch (Exception se) {
                    System.out.println("Error in http connection " + se.toString());
                }
                // The adapter is built even after a parse error, so the grid shows whatever rows
                // were read, possibly none.
                termsConditionAdapter = new Subcategoary_Adapter(Subcategoary_Activity.this, Categoary_Id_List, Categoary_Name_List, Categoary_Image_List, Product_Id, Product_Name, Stock_Status_List);
                Terms_List.setAdapter(termsConditionAdapter);
            }
        };
    }

    private void makeJsonGETCustomer3() {
        // New lists are created for each search, so the adapter of an earlier search keeps its own
        // lists and is not changed under it; a late answer to an earlier search is dropped.
        Name_List = new ArrayList<>();
        SubCategoary_List = new ArrayList<>();
        Productid_List = new ArrayList<>();
        Row_List = new ArrayList<>();
        SubCategoaryname_List = new ArrayList<>();


        // Clearing the adapter removes the old results from view while the new request is pending.
        List.setAdapter(null);
        Name_List.clear();
        SubCategoary_List.clear();
        Productid_List.clear();
        Row_List.clear();
        SubCategoaryname_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        // The term is the text read in afterTextChanged just before this call.
        params.put("searchTerm", Text);
        System.out.print("#####Sub_Categoary_Id==" + Text);
        // one queue serves every search, however many keys are typed
        if (searchQueue == null) {
            searchQueue = Volley.newRequestQueue(Subcategoary_Activity.this);
        }
        CustomRequest jsObjRequest = new CustomRequest(
                Request.Method.POST,
                "http://shop.example/api/search_product_and_subcategory_list.php?",
                params,
                createRequestSuccessListenerCustomer3(),
                createRequestErrorListenerCustomer3());
        searchQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed search is only logged, and the list stays empty because its adapter was
                // cleared.
                Log.i("##", "##" + volleyError.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        // the list made for this search: once a later search has made its own, this answer is dropped
        final ArrayList<String> Search_List = Name_List;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // This compares references, not contents. Typing "a" then "ab" gives lists A and
                // B. If the answer for "a" arrives after "ab" was sent, A != B and it is dropped,
                // even if both hold the same names.
                if (Search_List != Name_List) {
                    return;
                }

                try {
                    JSONArray data1 = response.getJSONArray("sub_cat");
                    System.out.print("##Produt==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Name = jobj.getString("product_name");
                        String SubCategoary = jobj.getString("sub_cat_id");
                        System.out.print("##ProductName==" + Name);
                        String Productid = jobj.getString("product_id");
                        System.out.print("##ProductName==" + Productid);
                        // found_rows is read from every item and kept as text, one entry per row.
                        String Row = jobj.getString("found_rows");
                        String cat_name = jobj.getString("sub_cat_name");

                        // After the identity check, these current lists are the ones this search
                        // created.
                        Name_List.add(Name);
                        SubCategoary_List.add(SubCategoary);
                        Productid_List.add(Productid);
                        Row_List.add(Row);
                        SubCategoaryname_List.add(cat_name);
                    }
                } catch (Exception se) {
                    System.out.println("Error in http connection " + se.toString());
                }
                // The adapter gets all five lists, so a parse error leaves a partial or empty
                // result list.
                search_adapter = new Search_Adapter(Subcategoary_Activity.this, Name_List, SubCategoaryname_List, SubCategoary_List, Row_List, Productid_List);
                List.setAdapter(search_adapter);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the search queue's threads end with the screen
        if (searchQueue != null) {
            searchQueue.stop();
        }
    }

}
