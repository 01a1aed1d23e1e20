/*
 * Shows the empty-basket screen with a button back to MainActivity and the shared bottom
 * navigation bar. Each bar item starts another activity, and the search and basket items first
 * query SQLiteAdapter to choose their target. Most routes finish this screen so it does not stay
 * on the back stack, and Back goes to MainActivity instead of to the previous screen.
 */
package com.solvevia.deals;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Empty_Cart extends AppCompatActivity {
    private Typeface tf;
    Button btn_submit;
    SQLiteAdapter dbhandle;
    TextView t1,t2;

    TextView Txt_Home, Txt_Category,Txt_Search,Txt_Offer,Txt_Basket;
    LinearLayout Linear_Home, Linear_Categoary,Linear_Search, Linear_Offer,Linear_Basket,Linear_Business_Plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty__cart);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        dbhandle=new SQLiteAdapter(getApplication());
        tf = Typeface.createFromAsset(this.getAssets(), "Arial.ttf");

        t1=(TextView)findViewById(R.id.t1);
        t2=(TextView)findViewById(R.id.t2);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        t1.setTypeface(tf);
        t2.setTypeface(tf);
        btn_submit.setTypeface(tf);
        // Returns to MainActivity and finishes, so Back from there does not reopen the empty
        // basket.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Empty_Cart.this,MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

        Txt_Home = (TextView) findViewById(R.id.Txt_Home);
        Txt_Category = (TextView) findViewById(R.id.Txt_Category);
        Txt_Search= (TextView) findViewById(R.id.Txt_Search);
        Txt_Offer= (TextView) findViewById(R.id.Txt_Offer);
        Txt_Basket= (TextView) findViewById(R.id.Txt_Basket);


        Txt_Home.setTypeface(tf);
        Txt_Category.setTypeface(tf);
        Txt_Search.setTypeface(tf);
        Txt_Offer.setTypeface(tf);
        Txt_Basket.setTypeface(tf);

        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search= (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer= (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket= (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Business_Plan= (LinearLayout) findViewById(R.id.Linear_Business_Plan);


        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Empty_Cart.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Empty_Cart.this,Category.class);
                startActivity(intent);
                finish();
            }
        });
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user count picks the route: a count of 0 opens registration with
                // CLEAR_TOP and finishes this screen, while any other count opens MyProfile on top
                // and keeps this screen below it.
                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);
                if(totaluser == 0)
                {
                    Intent i =new Intent(Empty_Cart.this,Registration_Activity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP is a static Intent constant read through the
                    // instance; if Registration_Activity is already in the task, the activities
                    // above it are removed.
                    i.addFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
                else
                {
                    Intent i =new Intent(Empty_Cart.this,MyProfile.class);
                    startActivity(i);
                }
            }
        });
        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Opens Business_Plan and finishes this screen, like the other bar items that leave it.
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(), Business_Plan.class);
                startActivity(i);
                finish();
            }
        });
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A basket count above 0 opens Activity_ConfirmOrder; a count of 0 or less starts
                // this same screen again and finishes the current one, leaving a fresh Empty_Cart
                // on top.
                dbhandle.openToRead();
                int cartCount = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if(cartCount > 0)
                {
                    Intent i=new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
                else
                {
                    Intent i=new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(i);
                    finish();
                }
            }
        });
    }
    /**
     * Back always goes to MainActivity with CLEAR_TOP, so an existing MainActivity in the task has
     * the activities above it removed, and this screen finishes instead of returning to whatever
     * opened it.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this,MainActivity.class);
        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
