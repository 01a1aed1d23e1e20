/*
 * Mutable holder for one cart line: product id, packing id, rate, quantity, total, name, purchase
 * and sell. All eight values are kept as strings with no parsing or checks. It offers an empty
 * constructor, an eight-argument constructor, and one getter and setter pair for each field.
 */
package com.solvevia.deals;

public class Cart {

	/**
	 * Package-private, so classes in this package can also read and write the fields directly.
	 */
	String p_id,packing_id,packing_rate,packing_qty,packing_total,packing_name,purchase,sell;
	
	public Cart()
	{
	
	}
	

	/**
	 * The arguments follow the field order, and since every argument is a String, swapping two of
	 * them still compiles.
	 */
	public Cart(String p_id,String packing_id,String packing_rate,String packing_qty,String packing_total,String packing_name,String purchase,String sell) {
		super();
		this.p_id = p_id;
		this.packing_id = packing_id;
		this.packing_rate = packing_rate;
		this.packing_qty = packing_qty;
		this.packing_total = packing_total;
		this.packing_name = packing_name;
		this.purchase = purchase;
		this.sell = sell;
		

	}
	
	
	
	public String getp_id() {
		return p_id;
	}

	public void setp_id(String p_id) {
		this.p_id = p_id;
	}

	
	
	

	public String getpacking_id() {
		return packing_id;
	}


	public void setpacking_id(String packing_id) {
		this.packing_id = packing_id;
	}


	public String getpacking_rate() {
		return packing_rate;
	}


	public void setpacking_rate(String packing_rate) {
		this.packing_rate = packing_rate;
	}


	public String getpacking_qty() {
		return packing_qty;
	}


	public void setpacking_qty(String packing_qty) {
		this.packing_qty = packing_qty;
	}


	
	public String getpacking_total() {
		return packing_total;
	}


	public void setpacking_total(String packing_total) {
		this.packing_total = packing_total;
	}


	public String getpacking_name() {
		return packing_name;
	}


	public void setpacking_name(String packing_name) {
		this.packing_name = packing_name;
	}


	public String getpurchase() {
		return purchase;
	}


	public void setpurchase(String purchase) {
		this.purchase = purchase;
	}


	public String getsell() {
		return sell;
	}


	public void setsell(String sell) {
		this.sell = sell;
	}

	
}
