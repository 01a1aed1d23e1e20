/*
 * Holds one contact's id, name and number as strings, each filled in by its own setter.
 */
package com.solvevia.deals;

public class Contact {

    String Id;
    String Name;
    String Number;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }
}
