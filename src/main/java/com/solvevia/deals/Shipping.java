/*
 * Plain record of a saved shipping choice: an int id, the chosen shipping address id and a user
 * id, with unchecked getters and setters. Shipping_Address_Adapter reads Ship_Id from the records
 * returned by retrieveAllShippingdata.
 */
package com.solvevia.deals;

public class Shipping {

    int id;
    String Ship_Id,Ship_User_Id;

    public Shipping(int id, String Ship_Id, String Ship_User_Id){
        this.id = id;
        this.Ship_Id = Ship_Id;
        this.Ship_User_Id = Ship_User_Id;
    }
    /**
     * Leaves id at 0 and both strings null until the setters run.
     */
    public Shipping(){

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShip_Id() {
        return Ship_Id;
    }

    public void setShip_Id(String Ship_Id) {
        this.Ship_Id = Ship_Id;
    }

    public String getShip_User_Id() {
        return Ship_User_Id;
    }

    public void setShip_User_Id(String Ship_User_Id) {
        this.Ship_User_Id = Ship_User_Id;
    }


}
