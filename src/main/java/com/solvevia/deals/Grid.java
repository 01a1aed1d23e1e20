/*
 * Holds one grid tile's id, position, pack id, name and image, all as strings. Each is filled in
 * by its own setter with no checks.
 */
package com.solvevia.deals;

public class Grid {

    String Id;
    String Position;
    String Pack_ID;
    String Name;
    String Image;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }

    public void setPack_ID(String Pack_ID) {
        this.Pack_ID = Pack_ID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }
}
