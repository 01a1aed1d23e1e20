"""Scripts that several parts of the app call: catalogue lookups, places, delivery settings, slots, wallet,
and the back office's setting of its own data."""
import datetime
import json

from shop import db, pick, rows, script


def packings_of(product_id):
    return rows("packings", fk_product_id=product_id)


def product_row(product, *keys):
    """A product with its first packing's fields, as the product lists read them."""
    first = (packings_of(product["product_id"]) or [{}])[0]
    row = pick(product, *[k for k in keys if k in product])
    row.update({
        "first_packing_id": first.get("product_packing_id", ""),
        "first_packing_name": first.get("sale_product_packing", ""),
        "first_packing_rate": first.get("product_sale_rate", ""),
        "purchase_product_packing": first.get("purchase_product_packing", ""),
        "product_sale_rate": first.get("product_sale_rate", ""),
        "product_mrp": first.get("product_purchase_rate", ""),
    })
    return row


@script("packing_list")
def packing_list(p):
    return {"product": [dict(k, product_mrp=k["product_purchase_rate"]) for k in packings_of(p.get("fk_product_id"))]}


@script("new_product_list")
def new_product_list(p):
    """sub_cat_id is a category id (category screens) or a sub-category id (New_Activity)."""
    return {"product": [product_row(x, "product_id", "product_name", "product_img", "product_stock")
                        for x in db["products"] if p.get("sub_cat_id") in (x["fk_product_category_id"], x["fk_sub_cat_id"])]}


@script("search_product_and_subcategory_list")
def search_product_and_subcategory_list(p):
    term = p.get("searchTerm", "").strip().lower()
    found = [x for x in db["products"] if term and term in x["product_name"].lower()]
    subs = {s["sub_cat_id"]: s for s in db["sub_categories"]}
    return {"sub_cat": [{"product_name": x["product_name"], "product_id": x["product_id"], "sub_cat_id": x["fk_sub_cat_id"],
                         "sub_cat_name": subs[x["fk_sub_cat_id"]]["sub_cat_name"], "found_rows": str(len(found))}
                        for x in found]}


@script("stateList")
def state_list(p):
    return {"state": [pick(s, "state_id", "state_name") for s in db["states"]]}


@script("city_list")
def city_list(p):
    return {"state": [pick(c, "city_id", "city_name") for c in rows("cities", fk_state_id=p.get("fk_state_id"))]}


@script("area_pincode")
def area_pincode(p):
    return {"state": [pick(a, "area_id", "area_pin_code") for a in rows("pincodes", fk_city_id=p.get("fk_city_id"))]}


@script("delivery_charges")
def delivery_charges(p):
    return {"delivery": [dict(db["delivery"])]}


@script("get_time_interval")
def get_time_interval(p):
    hours = db["shop_hours"]
    now = datetime.datetime.now().strftime("%H:%M")
    tomorrow = (datetime.date.today() + datetime.timedelta(days=1)).isoformat()
    return {"openStatus": "1" if hours["open"] <= now < hours["close"] else "0", "massage": hours["massage"],
            "bg_district": [{"ti_id": s["ti_id"], "delivery_date": tomorrow, "delivery_time": s["delivery_time"],
                             "time_interval": tomorrow + " " + s["delivery_time"]} for s in db["time_slots"]]}


@script("get_violet_amount")
def get_violet_amount(p):
    wallet = rows("wallets", fk_user_id=p.get("fk_user_id")) or [{"violet_id": "", "violet_volue": "0", "coupon_volue": "0"}]
    return {"get_violet_amount": [pick(w, "violet_id", "violet_volue", "coupon_volue") for w in wallet]}


@script("admin_set")
def admin_set(p):
    """The back office: replaces one table or setting of the shop's data (the tests set shop hours with it)."""
    db[p["key"]] = json.loads(p["value"])
    return {"result": "success"}
