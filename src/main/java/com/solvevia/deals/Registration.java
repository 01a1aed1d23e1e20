/*
 * Holds one registered user's profile as strings: the user id, contact details, address parts with
 * their ids, and the password. Offer reads getUserId from the last stored row.
 */
package com.solvevia.deals;

public class Registration {

    String UserId;
    String Name;
    String Mobileno;
    String Email;
    String State;
    String City;
    String Pincode;
    String State_id;
    String City_id;
    String Pincode_id;
    String Address;
    String Password;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobileno() {
        return Mobileno;
    }

    public void setMobileno(String Mobileno) {
        this.Mobileno = Mobileno;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    /**
     * State, Pincode and the three id fields have setters only, so code in the package reads those
     * fields directly.
     */
    public void setState(String State) {
        this.State = State;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setPincode(String Pincode) {
        this.Pincode = Pincode;
    }

    public void setState_id(String State_id) {
        this.State_id = State_id;
    }

    public void setCity_id(String City_id) {
        this.City_id = City_id;
    }

    public void setPincode_id(String Pincode_id) {
        this.Pincode_id = Pincode_id;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }
}
