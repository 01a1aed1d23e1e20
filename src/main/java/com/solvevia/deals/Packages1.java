/*
 * Plain holder for a package's name, quantity and price as strings; unlike Packages it has no id
 * and is not Serializable.
 */
package com.solvevia.deals;

public class Packages1 {

	String pk_name,qty,pk_price;

	public Packages1() {
	}

	public Packages1(String pk_name,String qty,String pk_price) {
		this.pk_name = pk_name;
		this.qty = qty;
		this.pk_price = pk_price;
	}

	public String getPk_name() {
		return pk_name;
	}

	public void setPk_name(String pk_name) {
		this.pk_name = pk_name;
	}

	public String getPk_price() {
		return pk_price;
	}

	public void setPk_price(String pk_price) {
		this.pk_price = pk_price;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}
	
	

}
