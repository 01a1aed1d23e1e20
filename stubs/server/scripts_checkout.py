"""Scripts of the checkout screens: shipping addresses, the temporary order, coupons and voucher codes, the
cancellation fee, and placing the order (kept in db["orders"], which the order screens read)."""
import datetime
import json

from shop import db, next_id, pick, rows, script

INSERTED = {"Sucess": "One Record sucessfully insereted."}
ADDRESS_KEYS = ("user_ship_add_id", "fk_state_id", "fk_city_id", "user_ship_add_location", "state_name", "city_name",
                "area_pin_code")


def amount(value):
    """A number as the app shows it: whole numbers without a fraction."""
    return str(int(value)) if float(value).is_integer() else "%.2f" % value


def number(value):
    try:
        return float(value)
    except (TypeError, ValueError):
        return 0.0


@script("view_shipping_address")
def view_shipping_address(p):
    return {"data": [pick(a, *ADDRESS_KEYS) for a in rows("addresses", fk_user_id=p.get("fk_user_id"))]}


@script("add_shipping_address")
def add_shipping_address(p):
    state = rows("states", state_id=p.get("fk_state_id"))
    city = rows("cities", city_id=p.get("fk_city_id"), fk_state_id=p.get("fk_state_id"))
    pin = rows("pincodes", area_id=p.get("fk_area_pin_code_id"), fk_city_id=p.get("fk_city_id"))
    if not (state and city and pin and p.get("fk_user_id") and p.get("user_ship_add_location", "").strip()):
        return {"Sucess": "Record not inserted."}
    db.setdefault("addresses", []).append({
        "user_ship_add_id": next_id("addresses", "user_ship_add_id"), "fk_user_id": p["fk_user_id"],
        "fk_state_id": p["fk_state_id"], "fk_city_id": p["fk_city_id"], "user_ship_add_location": p["user_ship_add_location"],
        "state_name": state[0]["state_name"], "city_name": city[0]["city_name"], "area_pin_code": pin[0]["area_pin_code"]})
    return INSERTED


@script("order_place_temp")
def order_place_temp(p):
    data = json.loads(p["jsondata"])
    db.setdefault("temp_orders", []).append({"cust_id": str(data.get("cust_id", "")), "date": datetime.date.today().isoformat(),
                                             "items": data.get("orderdata", [])})
    return INSERTED


@script("available_coupon_code")
def available_coupon_code(p):
    mine = [c for c in rows("customer_coupons", fk_customer_id=p.get("fk_customer_id")) if number(c["balanceAmount"]) > 0]
    return {"bg_place": [dict(pick(c, "customer_cc_code_id", "cc_code", "cc_value", "cc_term_condition", "balanceAmount",
                                   "minimum_order_amt"),
                              cc_use_amt=amount(min(number(c["cc_value"]), number(c["balanceAmount"])))) for c in mine]}


@script("voucher_code")
def voucher_code(p):
    found = rows("vouchers", vc_code=p.get("vc_code", "").strip())
    if not found:
        return {"Sucess": "invalid"}
    voucher = found[0]
    if p.get("login_id") in voucher["used_by"]:
        return {"Sucess": "used"}
    voucher["used_by"].append(p.get("login_id"))
    return {"Sucess": "apply", "vc_value": voucher["vc_value"], "vc_id": voucher["vc_id"]}


def unpaid_cancellations(customer):
    return [o for o in rows("orders", fk_customer_id=customer, order_status="Cancelled") if o.get("cancel_fee_paid") != "1"]


@script("myCancelOrderStatus")
def my_cancel_order_status(p):
    count = len(unpaid_cancellations(p.get("fk_customer_id")))
    return {"orderCancelAmt": amount(count * number(db["cancel_fee"])), "orderCancelCount": str(count)}


@script("order_place")
def order_place(p):
    data = json.loads(p["jsondata"])
    customer = str(data.get("cust_id", ""))
    items = [{"item_id": str(i["item_id"]), "qty": str(i["qty"]), "rate": str(i["rate"])} for i in data.get("orderdata", [])]
    if not customer or not items or any(not rows("packings", product_packing_id=i["item_id"]) for i in items):
        return {"Sucess": "Order not placed."}
    wallet_used = number(data.get("wallet_amount"))
    wallet = (rows("wallets", fk_user_id=customer) or [{"violet_volue": "0"}])[0]
    if wallet_used > number(wallet["violet_volue"]):
        return {"Sucess": "Wallet balance is too low."}
    if wallet_used > 0:
        wallet["violet_volue"] = amount(number(wallet["violet_volue"]) - wallet_used)
    express = str(data.get("express_delivery_status") or "0")
    express_charge = str(data.get("express_delivery_chages") or "0") if express == "1" else "0"
    coupon = number(data.get("coupan_amount"))
    for c in rows("customer_coupons", customer_cc_code_id=data.get("coupan_id"), fk_customer_id=customer):
        c["balanceAmount"] = amount(max(0.0, number(c["balanceAmount"]) - coupon))
    cancelled = unpaid_cancellations(customer)
    for o in cancelled:
        o["cancel_fee_paid"] = "1"
    total = (sum(number(i["qty"]) * number(i["rate"]) for i in items) + number(data.get("ord_delivery_charges"))
             + number(express_charge) + len(cancelled) * number(db["cancel_fee"]) - coupon)
    order_id = next_id("orders", "order_id")
    now = datetime.datetime.now()
    db.setdefault("orders", []).append({
        "order_id": order_id, "order_no": "ORD" + order_id, "fk_customer_id": customer,
        "order_date": now.strftime("%Y-%m-%d"), "order_time": now.strftime("%H:%M"), "order_total": amount(total),
        "order_status": "Pending", "Total_item": str(len(items)), "return_flag": "0",
        "ord_delivery_charges": str(data.get("ord_delivery_charges") or "0"),
        "ord_deliver_date": str(data.get("delivery_date") or ""), "ord_deliver_time": str(data.get("delivery_time") or ""),
        "express_delivery_status": express, "express_delivery_chages": express_charge,
        "coupan_amount": amount(coupon), "coupan_id": str(data.get("coupan_id") or "0"),
        "payment_mode": str(data.get("payment_mode") or ""), "txnid": str(data.get("txnid") or ""),
        "payu_amout": str(data.get("payu_amout") or "0"), "wallet_amount": str(data.get("wallet_amount") or "0"),
        "user_ship_add_id": str(data.get("user_ship_add_id") or ""),
        "ord_lat_point": str(data.get("ord_lat_point") or ""), "ord_long_point": str(data.get("ord_long_point") or ""),
        "items": items})
    return INSERTED


@script("admin_get")
def admin_get(p):
    """The back office: the rows of one table whose fields equal the other params (the tests read orders with it)."""
    match = {k: v for k, v in p.items() if k != "key"}
    return {"rows": rows(p["key"], **match)}
