/*
 * Shows the products of one category, fetched by a web request, and lets the user search them by
 * name prefix or go to the cart. onCreate reads the category ID and name from the Intent, wires
 * the views, starts a thread that refreshes the cart count every second, and calls
 * makeJsonGETCustomer3. Its success listener fills eleven parallel string lists plus mixList, then
 * pushes mixList into the list adaptor. Clicking the search field opens a dialog that filters
 * those lists into their "2" copies as the user types, and picking a row opens Product_Search with
 * the chosen product id.
 */
package com.solvevia.deals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All screen state lives in fields shared by onCreate, the click and text listeners and the Volley
 * callbacks, which all run on the main thread; the counter thread only sleeps, checks isDestroyed
 * and posts to mHandler.
 */
public class ViewAllCategories extends AppCompatActivity
{
    /**
     * Arial is loaded from assets once in onCreate and applied to the title, both search fields,
     * the cart count and the dialog heading.
     */
    private Typeface tf;
    ListView list,lv;
    ImageView back,menu;
    Productdetails_Adaptor productdetails_Adaptor;
    RelativeLayout searchbar;
    EditText Edt_Search,Edt_Search1;
    TextView Txt_Friuti;
    SQLiteAdapter dbhandle;
    /**
     * Id holds the product id being parsed in the current loop pass; ID is the category id from
     * the Intent, sent as product_category_id and passed on to Product_Search.
     */
    String Id,ID,Categoary_Name;
    ProgressDialog pDialog;
    TextView Txt_Title,texttotalcount,Txt_Categoary;
    RelativeLayout Relative_Cart;
    /**
     * The handler is created while the activity is constructed on the main thread, so runnables
     * posted to it may touch views.
     */
    Handler mHandler = new Handler();
    /**
     * Product objects built from the response, in response order; after parsing they are copied
     * into the adaptor, so row j of the list is mixList entry j.
     */
    ArrayList<productdetails> mixList=new ArrayList<productdetails>();
    /**
     * Collects the matching products while the search text is filtered; onTextChanged clears it at
     * the start of each pass.
     */
    ArrayList<productdetails> mixList1=new ArrayList<productdetails>();
    /**
     * These eleven lists are parallel: index i of each describes the same product, in response
     * order. Every lookup by index, in the search and in the click handler, depends on all of them
     * staying the same length.
     */
    ArrayList<String> product_id = new ArrayList<String>();
    ArrayList<String> product_name = new ArrayList<String>();
    ArrayList<String> fk_product_category_id = new ArrayList<String>();
    ArrayList<String> product_disscount = new ArrayList<String>();
    ArrayList<String> product_stock = new ArrayList<String>();
    ArrayList<String> product_description = new ArrayList<String>();
    ArrayList<String> product_upc_codes = new ArrayList<String>();
    ArrayList<String> product_img = new ArrayList<String>();
    ArrayList<String> product_packing = new ArrayList<String>();
    ArrayList<String> product_price = new ArrayList<String>();
    ArrayList<String> product_packing_id = new ArrayList<String>();
    /**
     * Filtered copies that keep the same alignment, so index k in product_id2 and product_name2
     * matches row k of the filtered search adapter.
     */
    ArrayList<String> product_id2 = new ArrayList<String>();
    ArrayList<String> product_name2 = new ArrayList<String>();
    ArrayList<String> fk_product_category_id2 = new ArrayList<String>();
    ArrayList<String> product_disscount2 = new ArrayList<String>();
    ArrayList<String> product_stock2 = new ArrayList<String>();
    ArrayList<String> product_description2 = new ArrayList<String>();
    ArrayList<String> product_upc_codes2 = new ArrayList<String>();
    ArrayList<String> product_img2 = new ArrayList<String>();
    ArrayList<String> product_packing2 = new ArrayList<String>();
    ArrayList<String> product_price2 = new ArrayList<String>();
    ArrayList<String> product_packing_id2 = new ArrayList<String>();
    /**
     * Holds the category id of the product most recently parsed.
     */
    String fk_product_category_id1;
    SearchAdapter adapter12;
    /**
     * The search dialog; a new one is built on each click of Edt_Search and dismissed when a row
     * is picked.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_categories);
        Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds are
        // both needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        list=(ListView)findViewById(R.id.list);
        back=(ImageView)findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        Txt_Title=(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        // The adaptor starts empty and gets its rows only through addToMix once the response
        // arrives.
        productdetails_Adaptor = new Productdetails_Adaptor(this,R.layout.notification_row);
        list.setAdapter(productdetails_Adaptor);
        productdetails_Adaptor.setNotifyOnChange(true);
        productdetails_Adaptor.notifyDataSetChanged();
        menu=(ImageView)findViewById(R.id.menu);
        Edt_Search=(EditText)findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Categoary=(TextView)findViewById(R.id.Txt_Categoary);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        menu.setVisibility(View.GONE);
        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        // ID is needed by the request started below and by the search click; Categoary_Name titles
        // both this screen and the search dialog.
        Intent i = getIntent();
        ID = i.getStringExtra("ID");
        Categoary_Name =  i.getStringExtra("Categoary_Name");
        Txt_Title.setText(Categoary_Name);
        Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The database is opened just for this one read and closed before any navigation
                // happens.
                dbhandle.openToRead();
                int a = 0;
                a = dbhandle.Get_Total_Cart();
                dbhandle.close();
                // With items in the cart the user goes to Activity_ConfirmOrder and this screen is
                // finished, so Back skips it; a count of zero or less shows the empty-cart alert
                // instead.
                if(a>0)
                {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
                else
                {
                    alert();
                }
            }
        });
        texttotalcount=(TextView)findViewById(R.id.texttotalcount);
        // This background thread wakes every second and posts the cart count read to the main
        // thread, where the view is updated. It ends once the activity is destroyed.
        new Thread(new Runnable()
        {
            public void run()
            {
                while (true)
                {
                    try
                    {
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                {
                                    // This runs on the main thread because it was posted; the
                                    // database is opened and closed on every tick, so nothing
                                    // stays open between ticks.
                                    dbhandle.openToRead();
                                    int a=0;
                                    a = dbhandle.Get_Total_Cart();
                                    dbhandle.close();
                                    texttotalcount.setText(""+a);
                                }
                            }
                        });
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }).start();
        // Shows 0 until the first tick, which comes about one second after the thread starts.
        texttotalcount.setText("0");
        // The request is sent only after the adaptor exists, because the success listener adds
        // rows to it.
        makeJsonGETCustomer3();
        texttotalcount.setTypeface(tf);
        Edt_Search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is rebuilt on each click and its adapter starts from the full
                // product_id and product_name lists, so an empty search box lists every product.
                dialog = new Dialog(ViewAllCategories.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.product_search);
                Txt_Friuti=(TextView)dialog.findViewById(R.id.Txt_Friuti);
                Txt_Friuti.setText(Categoary_Name);
                Txt_Friuti.setTypeface(tf);
                Edt_Search1=(EditText)dialog.findViewById(R.id.Edt_Search1);
                Edt_Search1.setTypeface(tf);
                lv=(ListView)dialog.findViewById(R.id.lv_customerlist);
                adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                lv.setAdapter(adapter12);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
                    {
                        // The row position must be mapped through whichever lists back the adapter
                        // on screen: the full lists when the box is empty, the filtered
                        // product_id2 otherwise. For example, with names Apple, Banana, Apricot
                        // and the text "ap", product_id2 holds the ids of Apple and Apricot, so
                        // pos 1 gives Apricot's id.
                        String Packing_Id;
                        if (Edt_Search1.getText().toString().equals(""))
                        {
                            Packing_Id = (product_id.get(pos));
                        }
                        else
                        {
                            Packing_Id = (product_id2.get(pos));
                        }
                        // The extra named Packing_Id carries the product id chosen above, along
                        // with the category name and ID. This screen is finished so Back from
                        // Product_Search does not return here.
                        Intent intent = new Intent(ViewAllCategories.this, Product_Search.class);
                        intent.putExtra("Categoary_Name", Categoary_Name);
                        intent.putExtra("ID", ID);
                        intent.putExtra("Packing_Id", Packing_Id);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                });
                Edt_Search1.addTextChangedListener(new TextWatcher()
                {
                    // Rebuilds every filtered list from scratch on each change, so deleting
                    // characters widens the match again. An empty text falls back to the full
                    // lists. The comparison lowercases both sides, so "AP" and "ap" match the same
                    // names.
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
                    {
                        String ss = arg0 + "";
                        product_id2.clear();
                        product_name2.clear();
                        fk_product_category_id2.clear();
                        product_disscount2.clear();
                        product_stock2.clear();
                        product_description2.clear();
                        product_upc_codes2.clear();
                        product_img2.clear();
                        product_packing2.clear();
                        product_price2.clear();
                        product_packing_id2.clear();
                        mixList1.clear();
                        if (!ss.equals(""))
                        {
                            // Walks the full lists in order, so the filtered lists keep the
                            // response order.
                            for (int i = 0; i < product_name.size(); i++)
                            {
                                boolean b = product_name.get(i).toLowerCase().startsWith(ss.toLowerCase()); // Checks the name starts with the typed text
                                if (b)
                                {
                                    product_id2.add(product_id.get(i));
                                    product_name2.add(product_name.get(i));
                                    fk_product_category_id2.add(fk_product_category_id.get(i));
                                    product_disscount2.add(product_disscount.get(i));
                                    product_stock2.add(product_stock.get(i));
                                    product_description2.add(product_description.get(i));
                                    product_upc_codes2.add(product_upc_codes.get(i));
                                    product_img2.add(product_img.get(i));
                                    product_packing2.add(product_packing.get(i));
                                    product_price2.add(product_price.get(i));
                                    product_packing_id2.add(product_packing_id.get(i));

                                    // Integer.parseInt requires each matching product id to be a
                                    // decimal integer string.
                                    mixList1.add(new productdetails(Integer.parseInt(product_id.get(i)), product_name.get(i), fk_product_category_id.get(i), product_disscount.get(i), product_stock.get(i), product_description.get(i), product_upc_codes.get(i), product_img.get(i), product_packing.get(i), product_price.get(i), product_packing_id.get(i)));
                                }
                                else
                                {
                                    // When a name does not match, the full list is shown here, but
                                    // the filtered list set after the loop always replaces it.
                                    adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                                    lv.setAdapter(adapter12);
                                }
                            }
                            // The filtered adapter is set after the loop; when nothing matches,
                            // the lists are empty and the dialog shows no rows.
                            adapter12 = new SearchAdapter(ViewAllCategories.this, product_id2, product_name2);
                            lv.setAdapter(adapter12);
                        }
                        else
                        {
                            adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                            lv.setAdapter(adapter12);
                        }
                    }
                    // Android calls this with the text as it was before the edit, then calls
                    // onTextChanged with the new text, which clears and rebuilds the filtered
                    // lists. So after each keystroke they match the current text.
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
                    {
                        String ss = arg0+"";
                        product_id2.clear();
                        product_name2.clear();
                        fk_product_category_id2.clear();
                        product_disscount2.clear();
                        product_stock2.clear();
                        product_description2.clear();
                        product_upc_codes2.clear();
                        product_img2.clear();
                        product_packing2.clear();
                        product_price2.clear();
                        product_packing_id2.clear();
                        if(!ss.equals(""))
                        {
                            for (int i = 0; i < product_name.size(); i++)
                            {
                                boolean b = product_name.get(i).toLowerCase().startsWith(ss.toLowerCase()); // Checks the name starts with the typed text
                                if (b)
                                {
                                    product_id2.add(product_id.get(i));
                                    product_name2.add(product_name.get(i));
                                    fk_product_category_id2.add(fk_product_category_id.get(i));
                                    product_disscount2.add(product_disscount.get(i));
                                    product_stock2.add(product_stock.get(i));
                                    product_description2.add(product_description.get(i));
                                    product_upc_codes2.add(product_upc_codes.get(i));
                                    product_img2.add(product_img.get(i));
                                    product_packing2.add(product_packing.get(i));
                                    product_price2.add(product_price.get(i));
                                    product_packing_id2.add(product_packing_id.get(i));
                                    mixList1.add(new productdetails(Integer.parseInt(product_id.get(i)),product_name.get(i),fk_product_category_id.get(i),product_disscount.get(i),product_stock.get(i),product_description.get(i),product_upc_codes.get(i),product_img.get(i),product_packing.get(i),product_price.get(i),product_packing_id.get(i)));
                                }
                                else
                                {
                                    adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                                    lv.setAdapter(adapter12);
                                }
                            }
                            adapter12 = new SearchAdapter(ViewAllCategories.this, product_id2, product_name2);
                            lv.setAdapter(adapter12);
                        }
                        else
                        {
                            adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                            lv.setAdapter(adapter12);
                        }
                    }
                    // Nothing is needed after the edit; all filtering happens in the two callbacks
                    // above.
                    public void afterTextChanged(Editable arg0)
                    {
                    }
                });
                // Shown only after the adapter, the row click and the text watcher are in place,
                // so the first keystroke is already filtered.
                dialog.show();
            }
        });
    }
    /**
     * Shows a progress dialog that the user cannot cancel, resets the product lists and POSTs
     * product_category_id=ID through CustomRequest. Either listener below dismisses the dialog
     * when Volley reports back.
     */
    private void makeJsonGETCustomer3()
    {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Fresh list objects mean entries from an earlier call are not kept. The search dialog
        // reads these fields when it is opened, so it uses the new lists.
        product_id = new ArrayList<String>();
        product_name = new ArrayList<String>();
        fk_product_category_id = new ArrayList<String>();
        product_disscount = new ArrayList<String>();
        product_stock = new ArrayList<String>();
        product_description = new ArrayList<String>();
        product_upc_codes = new ArrayList<String>();
        product_img = new ArrayList<String>();
        product_packing = new ArrayList<String>();
        product_price = new ArrayList<String>();
        product_packing_id = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_category_id", ID);
        // A new Volley queue is created for this call and holds only this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/shop_api/product_list.php?",params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        requestQueue.add(jsObjRequest);
    }
    /**
     * On failure the progress dialog is closed and the error is logged; no rows are added, so the
     * list and the search stay empty.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }
    /**
     * Parses the "product" array into the parallel lists and mixList, then fills the adaptor from
     * mixList.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                String Name,Image;
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try
                {
                    // A response with no "product" array throws here and goes to the catch,
                    // leaving every list empty.
                    JSONArray data1 =response.getJSONArray("product");
                    System.out.println("########catArray=="+data1);
                    for (int i = 0; i < data1.length(); i++)
                    {
                        final JSONObject jobj = data1.getJSONObject(i);
                        // Each field is read with getString; a missing key throws and ends the
                        // loop at this product, while the products parsed before it are kept.
                        Id = jobj.getString("product_id");
                        Name = jobj.getString("product_name");
                        Image = jobj.getString("product_img");
                        fk_product_category_id1 = jobj.getString("fk_product_category_id");
                        String product_disscount1= jobj.getString("product_disscount");
                        String product_stock1= jobj.getString("product_stock");
                        String product_description1= jobj.getString("product_name");
                        String product_upc_codes1= jobj.getString("product_upc_codes");
                        String packing= jobj.getString("first_packing_name");
                        String price= jobj.getString("first_packing_rate");
                        String Packing_id=jobj.getString("first_packing_id");
                        // All eleven lists get one entry per product, in the same order, which is
                        // what keeps them parallel.
                        product_id.add(Id);
                        product_name.add(Name);
                        product_img.add(Image);
                        fk_product_category_id.add(fk_product_category_id1);
                        product_disscount.add(product_disscount1);
                        product_stock.add(product_stock1);
                        product_description.add(product_description1);
                        product_upc_codes.add(product_upc_codes1);
                        product_packing.add(packing);
                        product_price.add(price);
                        product_packing_id.add(Packing_id);
                        // This step runs after the string lists are filled. A product id that is
                        // not an integer puts that product in the string lists but not in mixList,
                        // and the loop stops.
                        mixList.add(new productdetails(Integer.parseInt(Id),Name,fk_product_category_id1,product_disscount1,product_stock1,product_description1,product_upc_codes1,Image,packing,price,Packing_id));
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Error in http connection "+e.toString());
                }
                // This step runs even after a parsing failure, so the products parsed before the
                // failure are still shown.
                Log.i("##", "##" + response.toString());
                // Rows are added in mixList order; each call goes through addToMix into the
                // adaptor.
                for (int j = 0; j < mixList.size(); j++) {
                    addToMix(mixList.get(j));

                }
            }
        };
    }
    /**
     * Adds one product as a row of the main list.
     */
    private void addToMix(productdetails Packages1)
    {
        productdetails_Adaptor.add(Packages1);
    }
    private void addToMix1(productdetails Packages1)
    {
        productdetails_Adaptor.add(Packages1);
    }
    /**
     * The button's listener does nothing, and pressing it closes the dialog, so the user stays on
     * this screen. The same happens when the cart count is zero.
     */
    private void alert()
    {
        AlertDialog.Builder myAlertDialog=new AlertDialog.Builder(this);
        myAlertDialog.setMessage("Oop's... your cart is empty");
        myAlertDialog.setPositiveButton("Start New Order", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1)
            {

            }
        });
        myAlertDialog.show();
    }
}
