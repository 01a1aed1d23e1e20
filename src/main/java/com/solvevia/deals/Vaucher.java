/*
 * Holds one record of an int id and three strings, filled either all at once through the
 * four-argument constructor or one by one through setters on an empty instance.
 */
package com.solvevia.deals;

public class Vaucher {

    int id;

    String vau_id;

    String vau;

    String vau_code;




    public Vaucher(int id, String vau_id, String vau, String vau_code) {
        this.id = id;
        this.vau_id = vau_id;
        this.vau = vau;
        this.vau_code = vau_code;


    }



    /**
     * Leaves id at 0 and the three strings null until setters run.
     */
    public Vaucher() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getvau_id() {
        return vau_id;
    }

    public void setvau_id(String vau_id) {
        this.vau_id = vau_id;
    }

    public String getvau() {
        return vau;
    }

    public void setvau(String vau) {
        this.vau = vau;
    }

    public String getvau_code() {
        return vau_code;
    }

    public void setvau_code(String vau_code) {
        this.vau_code = vau_code;
    }
   }
