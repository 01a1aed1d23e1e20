"""Scripts of the order screens: the user's orders (Your_Orders), an order's summary and items (My_Order_Details),
and cancelling or returning an order. The orders are those checkout keeps in db["orders"]."""
from shop import pick, rows, script

UPDATED = {"Sucess": "One Record sucessfully updated."}
NOT_UPDATED = {"Sucess": "Record not updated."}


def order(p):
    return (rows("orders", order_id=p.get("order_id")) or [None])[0]


def name_of(table, key, value, field):
    return (rows(table, **{key: value}) or [{}])[0].get(field, "")


def item_row(item):
    packing = (rows("packings", product_packing_id=item["item_id"]) or [{}])[0]
    product = (rows("products", product_id=packing.get("fk_product_id")) or [{}])[0]
    return packing, product


def subtotal(o):
    """The items' sum, each row qty x rate less its packing's discount, as Order_Details_Adapter shows the rows."""
    return sum(float(i["qty"]) * float(i["rate"]) * (1 - float(item_row(i)[0].get("product_disscount", "0")) / 100)
               for i in o["items"])


def answered(o):
    """An order as the screens read it: order_total is the items' sum, to which they add the charges themselves."""
    total = subtotal(o)
    return dict(o, order_total=str(int(total)) if total.is_integer() else "%.2f" % total)


@script("my_order")
def my_order(p):
    mine = sorted(rows("orders", fk_customer_id=p.get("fk_customer_id")), key=lambda o: -int(o["order_id"]))
    return {"product": [pick(o, "order_id", "order_no", "order_date", "order_total", "order_status", "Total_item", "order_time",
                             "return_flag", "ord_delivery_charges", "ord_deliver_date", "ord_deliver_time",
                             "express_delivery_status", "express_delivery_chages", "coupan_amount") for o in map(answered, mine)]}


@script("order_summery")
def order_summery(p):
    found = order(p)
    if found is None:
        return {"product": []}
    user = (rows("users", user_id=found["fk_customer_id"]) or [{}])[0]
    # the order's shipping address (kept by add_shipping_address), else the user's own address
    ship = rows("addresses", user_ship_add_id=found.get("user_ship_add_id"))
    if ship:
        place = {"user_address": ship[0]["user_ship_add_location"], "state_name": ship[0].get("state_name", ""),
                 "city_name": ship[0].get("city_name", ""), "area_pin_code": ship[0].get("area_pin_code", "")}
    else:
        place = {"user_address": user.get("user_address", ""),
                 "state_name": name_of("states", "state_id", user.get("fk_state_id"), "state_name"),
                 "city_name": name_of("cities", "city_id", user.get("fk_city_id"), "city_name"),
                 "area_pin_code": name_of("pincodes", "area_id", user.get("fk_area_pincode"), "area_pin_code")}
    row = pick(answered(found), "order_id", "order_no", "order_total", "order_date", "order_time", "Total_item", "order_status",
               "ord_deliver_date", "ord_deliver_time", "coupan_amount")
    row.update(place, user_name=user.get("user_name", ""), user_mobile_no=user.get("user_mobile_no", ""))
    return {"product": [row]}


@script("order_details")
def order_details(p):
    found = order(p) or {"items": [], "coupan_amount": "0"}
    details = []
    for index, item in enumerate(found["items"], 1):
        packing, product = item_row(item)
        details.append({"order_detail_id": "%s%02d" % (found.get("order_id", ""), index),
                        "product_name": product.get("product_name", ""), "product_img": product.get("product_img", ""),
                        "sale_product_packing": packing.get("sale_product_packing", ""), "order_qty": str(item["qty"]),
                        "fk_product_packing_rate": str(item["rate"]), "unit_names": packing.get("unit_names", ""),
                        "disscount": packing.get("product_disscount", "0"), "coupan_amount": str(found["coupan_amount"])})
    return {"final_total": subtotal(found), "order_details": details}


@script("click_to_cancel_order")
def click_to_cancel_order(p):
    found = order(p)
    if found is None or found["order_status"] not in ("Pending", "Processing"):
        return NOT_UPDATED
    found["order_status"] = "Cancelled"
    return UPDATED


@script("click_to_return_order")
def click_to_return_order(p):
    found = order(p)
    if found is None or found["order_status"] != "Delivered" or found["return_flag"] != "1":
        return NOT_UPDATED
    found.update(order_status="Returned", return_flag="0")
    return UPDATED
