/*
 * Lets the signed-in user send a free-text feedback message to a server. onCreate reads the user
 * id and name from the local SQLite data, styles the shared header and fields, and attaches the
 * submit handler. On submit, empty text gets an alert and a missing connection gets a toast.
 * Otherwise Feedback() shows a blocking progress dialog and POSTs the user id and text. The
 * success listener closes the dialog and checks the server's status string. Success shows a dialog
 * whose Ok button closes the screen, and any other status shows a retry alert that leaves the text
 * in place.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity {


	RelativeLayout Relative_Cart;
	TextView Txt_Title, Txt_Feedback;

	EditText Edt_Feedback;
	/**
	 * Employee_Id and Name come from the local database in onCreate, and Feedback_Text is captured
	 * when submit is pressed.
	 */
	String Feedback_Text, Employee_Id, Name;
	Button Btn_Submit_Feedback;

	ImageView back, menu;
	ProgressDialog pDialog;

	RelativeLayout searchbar;

	//ArrayList Declaration
	ArrayList<String> Heading_List = new ArrayList<>();
	ArrayList<String> Description_List = new ArrayList<>();

	private Typeface tf;

	//Class Object Decleration
	Faq_Adapter termsConditionAdapter;
	SQLiteAdapter dbhelper;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.footer_color));   //Here you can set any color


		dbhelper = new SQLiteAdapter(getApplicationContext());
		// The database is opened for reading before the queries and closed once the values have
		// been copied into fields.
		dbhelper.openToRead();
		dbhelper.Get_Total_EmployeeData();
		ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();
		// Each pass overwrites the fields, so the last row wins; with two rows the second row's id
		// is sent, and with no rows Employee_Id stays null.
		for (int i = 0; i < userdata.size(); i++) {
			Employee_Id = userdata.get(i).getUserId();
			System.out.print("#####Employee_Id====" + Employee_Id);

			Name = userdata.get(i).getName();
		}
		dbhelper.close();


		tf= Typeface.createFromAsset(this.getAssets(), "Arial.ttf");


		searchbar = (RelativeLayout)findViewById(R.id.searchbar);
		searchbar.setVisibility(View.GONE);

		menu = (ImageView)findViewById(R.id.menu);
		back = (ImageView)findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Btn_Submit_Feedback=(Button)findViewById(R.id.Btn_Submit_Feedback);
		Btn_Submit_Feedback.setTypeface(tf);

		Txt_Feedback=(TextView)findViewById(R.id.Txt_Feedback);
		Txt_Feedback.setTypeface(tf);

		Edt_Feedback=(EditText)findViewById(R.id.Edt_Feedback);
		Edt_Feedback.setTypeface(tf);


		Txt_Title=(TextView)findViewById(R.id.Txt_Title);
		Txt_Title.setText("Feedback");
		Txt_Title.setTypeface(tf);

		menu.setVisibility(View.GONE);

		Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
		Relative_Cart.setVisibility(View.GONE);


		Btn_Submit_Feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The text is read at click time, so edits after a failed attempt are picked up on
				// the next press.
				Feedback_Text=Edt_Feedback.getText().toString();

				// Only an exactly empty string is rejected; text of just spaces passes and is
				// sent.
				if (!Feedback_Text.equals("")) {

					if (NetworkUtil.getConnectivityStatusString(Feedback.this).equals("Not connected to Internet")) {
						Toast.makeText(Feedback.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
					} else {
						Feedback();
					}
				}else{
					alertMessage("Enter Your Feedback.");
				}


			}
		});

	}





    private void Feedback() {
		pDialog = new ProgressDialog(Feedback.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

        Map<String, String> params = new HashMap();

        // These are the form field names the server endpoint reads: the user id and the feedback
        // text.
        params.put("fk_user_id", Employee_Id);
		params.put("ct_desc", Feedback_Text);

		// The application context is used here, so the queue is not tied to this activity's
		// window.
		RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/deal_api/send_complaint.php?", params,
				createRequestSuccessListener_pay_by_cash(), createRequestErrorListener_pay_by_cash());

		requestQueue.add(jsObjRequest);

	}

	private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("##", "##" + error.toString());

				// The dialog is closed on network failure, but no message is shown and the typed
				// text is kept.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}

			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}

				Log.i("##","##"+response.toString());
				try {
					// Success is recognised only when the "Sucess" key, spelled as the server
					// returns it, equals "Record save"; any other value gives the retry alert. If
					// the key is absent, getString throws, the error is only printed and no dialog
					// appears.
					if (response.getString("Sucess").equals("Record save")) {
						alertMessage5("Feedback Submited Successfully!");
					} else {
						alertMessage("Feedback Not Submited,Try again!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}



	/**
	 * Its Ok button only closes the dialog, leaving the activity open so the user can correct or
	 * resend.
	 */
	void alertMessage(String msg) {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(Feedback.this);
		myAlertDialog.setMessage(""+msg);
		myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});

		myAlertDialog.show();
	}



	/**
	 * Its Ok button finishes the activity, returning to the previous screen after a successful
	 * submission.
	 */
	void alertMessage5(String msg) {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(Feedback.this);
		myAlertDialog.setMessage(""+msg);
		myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

				finish();

			}
		});

		myAlertDialog.show();
	}


}
