"""Scripts of the home screen: main categories, the user's account figures, offers."""
from shop import db, pick, rows, script


@script("product_main_category")
def product_main_category(p):
    return {"product_category": [pick(c, "main_category_id", "main_category_name", "cat_img")
                                 for c in db["main_categories"]]}


@script("account_user")
def account_user(p):
    user = (rows("users", user_id=p.get("fk_cust_id")) or [{}])[0]
    return {"List": [{"total_join_menber": str(len(rows("joins", fk_user_id=p.get("fk_cust_id")))),
                      "active_amt": user.get("active_amt", "0"),
                      "passive_amt": user.get("passive_amt", "0")}]}


@script("offer_list")
def offer_list(p):
    return {"bg_place": [pick(o, "co_id", "co_img", "co_offer_text", "co_date") for o in db["offers"]
                         if o["fk_cust_id"] in ("0", p.get("fk_cust_id"))]}
