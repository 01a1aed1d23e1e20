/*
 * Holds one product as plain fields, all strings except the int id, set once by the constructor.
 * Getters exist for only five of them; the rest are read through package access.
 */
package com.solvevia.deals;

/** A product row of the product lists, with its first packing and price. */
public class productdetails {

    /**
     * Package-private, so other classes in the same package can read each field directly.
     */
    int id;
    String name;
    String category_id;
    String disscount;
    String stock;
    String description;
    String upc_codes;
    String imge;
    String packing;
    /**
     * Price and discount are text, so any arithmetic on them needs parsing first.
     */
    String price;
    String packing_id;

    public productdetails(int id, String name, String category_id, String disscount, String stock, String description,
                          String upc_codes, String imge, String packing, String price, String packing_id) {
        this.id = id;
        this.name = name;
        this.category_id = category_id;
        this.disscount = disscount;
        this.stock = stock;
        this.description = description;
        this.upc_codes = upc_codes;
        this.imge = imge;
        this.packing = packing;
        this.price = price;
        this.packing_id = packing_id;
    }

    public int getId() {
        return id;
    }

    public String getname() {
        return name;
    }

    public String getdescription() {
        return description;
    }

    public String getimge() {
        return imge;
    }

    public String getprice() {
        return price;
    }
}
