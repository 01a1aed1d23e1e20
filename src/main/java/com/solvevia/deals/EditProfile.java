/*
 * Lets a user edit name, email, address and optionally password, sends the change to the server,
 * and mirrors it into the local user record. onCreate styles the screen, fills the fields from the
 * launching Intent's extras, and wires Submit, which copies the fields into the Str_ fields and
 * starts Update_Profile when a connection is present. Update_Profile builds the request in the
 * background, reads the reply's "Sucess" value, and hands the outcome to alertMessage or
 * alertMessage1 on the UI thread. The local database changes only after the server reports success
 * and the user taps Ok.
 */
package com.solvevia.deals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity {
  Button Btn_Submit;
  EditText Edt_mobile, Edt_email, Edt_add,Edt_name,Edt_pass;
  String Str_Name, Str_Email, Str_Mobileno, Str_Address,Str_Password,Uid,Uname,Uemail,Umobile,Uaddress,city,pass;
  ProgressDialog pDialog;
  NetworkUtils networkUtils;
  SQLiteAdapter dbhelper;
  ImageView menu,back;
  RelativeLayout Relative_Cart,searchbar;
  LinearLayout request;
  TextView Txt_Title,t1,t2,t3,t4;
  private Typeface tf;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_profile);
      Window window = getWindow();
      // setStatusBarColor only takes effect when translucent status is cleared and system bar
      // backgrounds are drawn, hence both flag changes first.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
      window.setStatusBarColor(getResources().getColor(R.color.footer_color));
      tf = Typeface.createFromAsset(this.getAssets(), "Arial.ttf");
    networkUtils = new NetworkUtils();
    dbhelper = new SQLiteAdapter(getApplicationContext());
      searchbar=(RelativeLayout)findViewById(R.id.searchbar);
      searchbar.setVisibility(View.GONE);
      menu=(ImageView)findViewById(R.id.menu);
      back=(ImageView)findViewById(R.id.back);
      t1=(TextView)findViewById(R.id.t1);
      t1.setTypeface(tf);
      t2=(TextView)findViewById(R.id.t2);
      t2.setTypeface(tf);
      t3=(TextView)findViewById(R.id.t3);
      t3.setTypeface(tf);
      t4=(TextView)findViewById(R.id.t4);
      t4.setTypeface(tf);
      Txt_Title=(TextView)findViewById(R.id.Txt_Title);
      Txt_Title.setText("Profile");
      Txt_Title.setTypeface(tf);
      back.setVisibility(View.VISIBLE);
      back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
      menu.setVisibility(View.GONE);
      Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
      Relative_Cart.setVisibility(View.GONE);
    Btn_Submit = (Button) findViewById(R.id.Btn_Submit);
      Btn_Submit.setTypeface(tf);
    Edt_mobile = (EditText) findViewById(R.id.Edt_mobile);
      Edt_mobile.setTypeface(tf);
    Edt_email = (EditText) findViewById(R.id.Edt_email);
      Edt_email.setTypeface(tf);
    Edt_add = (EditText) findViewById(R.id.Edt_add);
      Edt_add.setTypeface(tf);
    Edt_name = (EditText) findViewById(R.id.Edt_name);
      Edt_name.setTypeface(tf);
    Edt_pass = (EditText) findViewById(R.id.Edt_pass);
      Edt_pass.setTypeface(tf);

      // A missing extra gives null, which setText shows as an empty field. The password box is
      // never prefilled, and Uid is later sent back as user_id.
      Intent i=getIntent();
      Uname=i.getStringExtra("Uname");
      Uaddress=i.getStringExtra("Uaddress");
      Uemail=i.getStringExtra("Uemail");
      Umobile=i.getStringExtra("Umobile");
      Uid=i.getStringExtra("UId");
      city=i.getStringExtra("City");
      Edt_name.setText(Uname);
      Edt_add.setText(Uaddress);
      Edt_email.setText(Uemail);
      Edt_mobile.setText(Umobile);
    Btn_Submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Str_Name = Edt_name.getText().toString();

        Str_Email = Edt_email.getText().toString();
        Str_Address = Edt_add.getText().toString();
          Str_Password=Edt_pass.getText().toString();
        // Only the exact status string "Not connected to Internet" blocks the request; any other
        // status starts the upload.
        if (NetworkUtil.getConnectivityStatusString(EditProfile.this).equals("Not connected to Internet")) {
          Toast.makeText(EditProfile.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
          new Update_Profile().execute();
        }
      }
    });
  }
  /**
   * Failure dialog: Ok only dismisses it, leaving the form as typed so the user can submit again.
   */
  void alertMessage(String msg) {
      AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
              this);
      myAlertDialog.setMessage(""+msg);
      myAlertDialog.setPositiveButton("Ok",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface arg0, int arg1) {

                  }
              });
      myAlertDialog.show();
  }
    /**
     * Success dialog: on Ok it writes the submitted name, email and address into the local user
     * record with null as the fourth argument, then opens MyProfile and finishes so Back does not
     * return to the form.
     */
    void alertMessage1(String msg) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
                this);
        myAlertDialog.setMessage(""+msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        dbhelper.openToRead();
                        dbhelper.update_User(Str_Name,Str_Email,Str_Address,null);
                        dbhelper.close();
                        Intent i = new Intent(EditProfile.this,
                                MyProfile.class);
                        startActivity(i);
                        finish();
                    }
                });
        myAlertDialog.show();
    }

  /**
   * Runs the update off the UI thread; the outcome reaches onPostExecute through the success
   * field, which stays "" if any step fails.
   */
  public class Update_Profile extends AsyncTask<String, Void, Void> {
    JSONObject data, sendData;
    String success = "", studId = "", status = "";


    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      pDialog = new ProgressDialog(
              EditProfile.this);
      pDialog.setMessage("Please wait...");
      // Not cancelable, so the dialog stays up while the request runs; onPostExecute dismisses it.
      pDialog.setCancelable(false);
      pDialog.show();
    }

    @Override
    protected Void doInBackground(String... arg0) {
      // Parameters sent: user_name, user_email_id, user_password only when typed, user_address and
      // user_id; the mobile field is shown but not sent.
      List<NameValuePair> nameValuePair = new ArrayList<>();

      try {
        nameValuePair
                .add(new BasicNameValuePair("user_name", Str_Name));

        nameValuePair.add(new BasicNameValuePair("user_email_id",
                Str_Email));

        // an empty password box keeps the password the user has
        if (!Str_Password.isEmpty()) {
          nameValuePair.add(new BasicNameValuePair("user_password",
                  Str_Password));
        }
        nameValuePair
                .add(new BasicNameValuePair("user_address", Str_Address));
        nameValuePair
                .add(new BasicNameValuePair("user_id", Uid));
      } catch (Exception e1) {
        e1.printStackTrace();
      }


      try {
        // the parameter list may hold the password, so only the user id is logged
        Log.i("", "##user_id=" + Uid);
        // The reply must be a JSON object with a "Sucess" key; a network error, a non-JSON body or
        // a missing key lands in the catch and leaves success empty, which onPostExecute treats as
        // failure.
        String strResponce = networkUtils.getNormalResponce("https://api.example/new/api/update_profile.php?",
                nameValuePair);
        Log.i("##", "##" + strResponce);
        data = new JSONObject(strResponce);

        success = data.getString("Sucess");

        Log.i("##", "###" + success);

      }  catch (Exception e) {
        System.out.println("Error in http connection " + e.toString());

      }

      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      if (pDialog.isShowing())
        pDialog.dismiss();
      System.out.println("## status:" + status);
      // Success is recognised only by this exact server message; any other text, including ""
      // after an error, shows the failure dialog.
      if (success.equals("One Record sucessfully insereted.")) {
        alertMessage1("Profile Updated Successfully!");

      } else {
        alertMessage("Update Failed Please try again....!!!!");


      }

    }

  }
  }
