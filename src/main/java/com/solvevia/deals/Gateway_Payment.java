/*
 * Base activity for paying an amount online. A subclass calls showPayment with the amount, which
 * builds the payment screen and wires the Pay button. Each tap checks connectivity, stamps a fresh
 * id into txnid and hands both to PaymentGateway.pay. A paid result calls the subclass's onPaid,
 * which can read txnid. Any other result only shows a toast, so the user can tap again.
 */
package com.solvevia.deals;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import gateway.PaymentGateway;

// A screen that shows an amount and pays it through the payment gateway on Pay Now; onPaid() runs once it is paid.
public abstract class Gateway_Payment extends AppCompatActivity {

    TextView Txt_Pay_Amount;
    Button Btn_Pay;
    String txnid;
    private Typeface tf;

    void showPayment(final String amount) {
        setContentView(R.layout.activity_make__payment);
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        Txt_Pay_Amount = (TextView) findViewById(R.id.Txt_Pay_Amount);
        Txt_Pay_Amount.setTypeface(tf);
        Txt_Pay_Amount.setText("Rs. " + amount);
        Btn_Pay = (Button) findViewById(R.id.Btn_Pay);
        Btn_Pay.setTypeface(tf);
        Btn_Pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NetworkUtil reports the offline case as this exact string, so the check depends
                // on that text staying the same.
                if (NetworkUtil.getConnectivityStatusString(Gateway_Payment.this).equals("Not connected to Internet")) {
                    Toast.makeText(Gateway_Payment.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each tap builds a new id, so a retry after a failed payment sends a different
                // txnid. The field keeps the last tap's id for onPaid.
                txnid = "TXN" + System.currentTimeMillis();
                PaymentGateway.pay(amount, txnid, new PaymentGateway.Callback() {
                    @Override
                    public void onResult(boolean paid) {
                        if (paid) {
                            onPaid();
                        } else {
                            Toast.makeText(Gateway_Payment.this, "Payment failed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs only after the gateway reports the payment as paid.
     */
    abstract void onPaid();
}
