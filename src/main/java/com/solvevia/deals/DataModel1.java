package com.solvevia.deals;

/** A sub-category row of the filter; image is "1" while it is ticked. */
public class DataModel1 {

    String id;
    String name;
    String type;
    String image;

    /**
     * The parameter order is id, name, image, type, which differs from the field order, so callers
     * must pass image third.
     */
    public DataModel1(String id, String name, String image, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
