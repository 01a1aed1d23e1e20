package com.solvevia.deals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

// Hosts the two order fragments, one above the other; both read this activity's intent extras.
public class My_Order_Details extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__order__details);
        // Adds the fragments only on first creation. After a restore, the fragment manager re-adds
        // both, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.Frame_Summary, new Order_Summary())
                    .add(R.id.Frame_Items, new Order_Items())
                    .commit();
        }
    }
}
