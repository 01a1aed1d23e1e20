/*
 * Holds a numeric id and a time label, each set on its own.
 */
package com.solvevia.deals;

public class Time {

    int Id;
    String time;

    public void setId(int Id) {
        this.Id = Id;
    }

    public String gettime() {
        return time;
    }

    public void settime(String time) {
        this.time = time;
    }
}
