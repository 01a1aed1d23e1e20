"""Scripts of the account (Registration_Activity, EditProfile): sign-up with its SMS code, login, the forgotten
password (code by SMS, check, new password), the referral coupon and the profile update. Users live in db["users"]."""
import random

from shop import db, next_id, pick, rows, script, sms


def send_code(user):
    """A new one-time code: kept in the user's "otp" field and sent by SMS."""
    user["otp"] = str(random.randint(100000, 999999))
    sms(user["user_mobile_no"], "Your Deals OTP is %s" % user["otp"])


@script("register_user")
def register_user(p):
    mobile = p.get("user_mobile_no", "").strip()
    found = rows("users", user_mobile_no=mobile)
    if found:
        send_code(found[0])
        return {"Sucess": "Record Allready Present", "user_id": found[0]["user_id"]}
    if not mobile or not rows("pincodes", area_id=p.get("fk_area_pincode"), fk_city_id=p.get("fk_city_id")):
        return {"Sucess": "Record Not Inserted", "user_id": ""}
    user = {"user_id": next_id("users", "user_id"), "user_name": p.get("user_name", ""), "user_mobile_no": mobile,
            "user_email_id": p.get("user_email_id", ""), "user_password": p.get("user_password", ""),
            "fk_state_id": p.get("fk_state_id", ""), "fk_city_id": p.get("fk_city_id", ""),
            "fk_area_pincode": p.get("fk_area_pincode", ""), "user_address": p.get("user_address", ""),
            "active_amt": "0", "passive_amt": "0", "otp": "", "status": "1"}
    db["users"].append(user)
    send_code(user)
    return {"Sucess": "One Record sucessfully insereted.", "user_id": user["user_id"]}


@script("login")
def login(p):
    found = rows("users", user_mobile_no=p.get("user_mobile_no", "").strip(), user_password=p.get("user_password"))
    data = []
    for user in found:
        state = (rows("states", state_id=user["fk_state_id"]) or [{}])[0]
        city = (rows("cities", city_id=user["fk_city_id"]) or [{}])[0]
        row = pick(user, "user_id", "user_name", "user_email_id", "user_mobile_no", "fk_area_pincode", "user_address")
        row.update(state_name=state.get("state_name", ""), city_name=city.get("city_name", ""),
                   state_id=user["fk_state_id"], city_id=user["fk_city_id"])
        data.append(row)
    return {"data": data, "result": "Sucessfull" if data else "Login Failed"}


@script("forget_pass")
def forget_pass(p):
    found = rows("users", user_mobile_no=p.get("mobile", "").strip())
    if not found:
        return {"result": "Mobile No Not Registered"}
    send_code(found[0])
    return {"result": "Send Sucessfully"}


@script("match_otp_for_reset_password")
def match_otp_for_reset_password(p):
    found = [u for u in rows("users", user_mobile_no=p.get("user_mobile", "").strip()) if u["otp"] and u["otp"] == p.get("otp")]
    return {"result": "match" if found else "not match", "user_id": found[0]["user_id"] if found else ""}


@script("reset_password")
def reset_password(p):
    found = rows("users", user_id=p.get("user_id"))
    if not found or not p.get("password"):
        return {"success": "Reset Failed"}
    found[0].update(user_password=p["password"], otp="")
    return {"success": "Reset successfully"}


@script("check_coupan_code")
def check_coupan_code(p):
    found = rows("referral_coupons", cc_code=p.get("cc_code", "").strip())
    return {"massage": "Match" if found else "Not Match",
            "cdata": [pick(c, "cc_tbl_id", "cc_code", "cc_value", "cc_term_condition") for c in found]}


@script("update_profile")
def update_profile(p):
    found = rows("users", user_id=p.get("user_id"))
    if not found:
        return {"Sucess": "Record Not Updated"}
    for key in ("user_name", "user_email_id", "user_password", "user_address"):
        # a field that the app leaves out (the password box left empty) keeps its value
        found[0][key] = p.get(key, found[0][key])
    return {"Sucess": "One Record sucessfully insereted."}
