/*
 * Shows the products of one subcategory, fetched from a remote product list endpoint. onCreate
 * wires the toolbar, drawer, home and back controls, reads the subcategory id and name plus the
 * parent id and name from the launching intent, then calls makeJsonGETCustomer3. That method shows
 * a blocking progress dialog and posts the subcategory id through Volley. The success listener
 * parses the product array into five parallel lists, then either forwards to Show_Product_Packing
 * or binds a Grid_Adapter. Both back paths reopen Subcategoary_Activity with the parent pair, so
 * every screen opened from here receives all four extras.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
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

public class Show_All_Porduct extends AppCompatActivity {


    /**
     * Parallel lists: index i in each of the five lists describes the same product, because the
     * success listener appends to all five in one loop iteration, and Grid_Adapter receives them
     * together.
     */
    ArrayList<String> Crop_Id_List = new ArrayList<String>();

    ArrayList<String> Product_Description_List = new ArrayList<String>();

    ArrayList<String> Crop_Name_List = new ArrayList<String>();
    ArrayList<String> Crop_Image_List = new ArrayList<String>();
    ArrayList<String> Stock_Test_List = new ArrayList<String>();

    AppNavigationDrawer1 navigationDrawer;

    ImageView Img_Home;
    /**
     * Overwritten for each parsed product; after the loop they hold the last product's values,
     * which the single-product branch forwards.
     */
    String Id, Name, Image, desc;

    ImageView menu;
    Toolbar toolbar;

    TextView name;

    /**
     * Product_Id and Product_Name identify the subcategory being listed; the pair ending in 1
     * identifies its parent and is only passed on or used to rebuild the Subcategoary_Activity
     * intent when going back.
     */
    String Product_Id, Product_Name, Product_Id1,
            Product_Name1;
    SQLiteAdapter dbhelper;

    ImageView back;
    TextView Txt_Title;
    GridView gridView;
    Grid_Adapter grid_adapter;
    ProgressDialog pDialog;
    private Typeface tf;
    String product_stock;

    RelativeLayout searchbar, Relative_Cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__all__porduct);



        Window window = getWindow();
        // Clearing translucent status and enabling system bar background drawing is what lets
        // setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationDrawer = (AppNavigationDrawer1) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        // The drawer fragment must be present in this layout; setUp links it to the DrawerLayout
        // and toolbar so the menu button's openDrawer call works.
        navigationDrawer.setUp(R.id.drawer_fragment, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        menu = (ImageView) findViewById(R.id.menu);
        Img_Home = (ImageView) findViewById(R.id.Img_Home);
        Img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Show_All_Porduct.this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP an existing MainActivity in the task is brought
                // forward and the activities above it are finished, rather than stacking a new
                // copy.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDrawer.openDrawer(Gravity.LEFT);
            }
        });

        Intent i = getIntent();
        // Missing extras come back as null, and that null is then sent as sub_cat_id and passed to
        // later screens.
        Product_Id = i.getStringExtra("Product_Id");
        Product_Name = i.getStringExtra("Product_Name");
        Product_Id1 = i.getStringExtra("Product_Id1");
        Product_Name1 = i.getStringExtra("Product_Name1");

        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        // Looks up the same view again; the click listener attached above stays in place.
        menu = (ImageView) findViewById(R.id.menu);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as onBackPressed, so the toolbar arrow and the system back key both
                // rebuild the parent subcategory screen and finish this one.
                Intent i = new Intent(Show_All_Porduct.this, Subcategoary_Activity.class);
                i.putExtra("Product_Id", Product_Id1);
                i.putExtra("Product_Name", Product_Name1);
                startActivity(i);
                finish();
            }
        });
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText(Product_Name);
        Txt_Title.setTypeface(tf);

        back.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.gridview);

        // The request runs on every onCreate, so recreating the activity fetches the list again.
        makeJsonGETCustomer3();
    }

    private void makeJsonGETCustomer3() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the screen stays blocked until one of the two listeners dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        // Fresh lists on each call keep a repeated request from appending to earlier results.
        Crop_Id_List = new ArrayList<>();

        Crop_Name_List = new ArrayList<>();
        Crop_Image_List = new ArrayList<>();

        Product_Description_List = new ArrayList<>();

        Stock_Test_List = new ArrayList<>();

        Map<String, String> params = new HashMap<>();
        params.put("sub_cat_id", Product_Id);
        System.out.print("##ID==" + Product_Id);
        // A new RequestQueue is built for each call rather than shared across requests.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/store_api/product_list.php?", params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());

        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismiss only if still showing, since the activity may have changed the dialog's
                // state meanwhile.
                if (pDialog.isShowing()) {

                    pDialog.dismiss();
                }
                // Failures are only logged: the dialog closes, no adapter is set and no retry
                // happens.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing()) {

                    pDialog.dismiss();
                }
                try {
                    // Throws if "product" is absent or not an array; the catch below then leaves
                    // the lists empty, the size is 0, and an empty grid is bound.
                    JSONArray data1 = response.getJSONArray("product");
                    System.out.print("##Produt==" + data1);


                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);
                        // getString throws on a missing key; products parsed before it stay in the
                        // lists, and because all five adds come after all five reads, the lists
                        // remain equal in length.
                        Id = jobj.getString("product_id");
                        Name = jobj.getString("product_name");
                        System.out.print("##ProductName==" + Name);
                        Image = jobj.getString("product_img");
                        System.out.print("##ProductName==" + Image);
                        desc = jobj.getString("product_description");
                        product_stock = jobj.getString("product_stock");
                        Crop_Id_List.add(Id);
                        Crop_Name_List.add(Name);
                        Crop_Image_List.add(Image);
                        Product_Description_List.add(desc);
                        Stock_Test_List.add(product_stock);
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                System.out.println("#######Crop_Id_List=====" + Crop_Id_List.size());

                // A single product opens its packing screen directly instead of the grid
                if (Crop_Id_List.size() == 1) {

                    // Name, Image and desc come from the loop's last iteration, which here is the
                    // only product; for example one entry gives size 1 and lands here, while zero
                    // or two entries go to the grid.
                    Intent i = new Intent(Show_All_Porduct.this, Show_Product_Packing.class);
                    i.putExtra("ID", Crop_Id_List.get(0));
                    i.putExtra("Status", "1");
                    i.putExtra("Categoary_Name", Name);
                    i.putExtra("Image_Path", Image);
                    i.putExtra("Description", desc);
                    i.putExtra("Product_Id", Product_Id);
                    i.putExtra("Product_Name", Product_Name);
                    i.putExtra("Product_Id1", Product_Id1);
                    i.putExtra("Product_Name1", Product_Name1);
                    startActivity(i);
                    // Finishing keeps this intermediate list out of the back stack.
                    finish();
                } else {
                    // The adapter gets both id and name pairs so tapped items can forward them,
                    // keeping the back chain intact.
                    grid_adapter = new Grid_Adapter(Show_All_Porduct.this, Crop_Id_List, Crop_Name_List, Crop_Image_List, Product_Description_List, Product_Id, Product_Name, Product_Id1, Product_Name1, Stock_Test_List);
                    gridView.setAdapter(grid_adapter);

                }


            }
        };
    }

    @Override
    public void onBackPressed() {
        // Replaces default back navigation: instead of popping, it starts Subcategoary_Activity
        // with the parent id and name so that screen can reload its own list.
        Intent i = new Intent(Show_All_Porduct.this, Subcategoary_Activity.class);
        i.putExtra("Product_Id", Product_Id1);
        i.putExtra("Product_Name", Product_Name1);
        startActivity(i);
        finish();
    }

}
