"""Scripts that only the payment screens call: crediting the wallet after a gateway payment (Wallet_Payumoney)."""
from shop import db, next_id, rows, script


@script("add_wallet_amount")
def add_wallet_amount(p):
    # the wallet rows are the ones get_violet_amount answers from: violet_id, fk_user_id, violet_volue, coupon_volue
    wallet = (rows("wallets", fk_user_id=p.get("fk_user_id")) or [None])[0]
    if wallet is None:
        wallet = {"violet_id": next_id("wallets", "violet_id"), "fk_user_id": p.get("fk_user_id"),
                  "violet_volue": "0", "coupon_volue": "0"}
        db.setdefault("wallets", []).append(wallet)
    total = float(wallet["violet_volue"]) + float(p["amount"])
    wallet["violet_volue"] = str(int(total)) if total.is_integer() else str(total)
    return {"Sucess": "One Record sucessfully insereted."}
