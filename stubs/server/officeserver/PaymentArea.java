/*
 * Server stand-in, logistics payments area (Payment/*): payment applications, their lines and approval chains.
 * A payment is kept under its detail keys (_fld...); _fldstate3id/_fldstate3name hold the approver it waits
 * on (blank once finished), _fldstate1 its state and _fldstate2 the audit trail. payment_chain is the ordered
 * chain of B-class approvers (GetApperUsers), with their roles.
 */
package officeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static officeserver.MockServer.json;
import static officeserver.MockServer.page;
import static officeserver.MockServer.str;

class PaymentArea {

    /** Detail keys and the list keys of the same fields. */
    private static final String[][] LIST_KEYS = {
            {"_fldid", "fldid"}, {"_fldstyle", "fldStyle"}, {"_fldtype", "fldType"}, {"_fldnumber", "fldNumber"},
            {"_flddepid", "fldDepID"}, {"_flddepname", "fldDepName"}, {"_fldloginid", "fldloginID"},
            {"_fldloginname", "fldloginName"}, {"_fldsupplyprov", "fldSupplyProv"}, {"_fldsupplyname", "fldSupplyName"},
            {"_fldpaymoney", "fldPayMoney"}, {"_fldpayee", "fldPayee"}, {"_fldbank", "fldBank"},
            {"_fldbanknumber", "fldBankNumber"}, {"_fldsummoney", "fldSumMoney"}, {"_fldsumnumber", "fldSumNumber"},
            {"_fldsumunix", "fldSumUnix"}, {"_fldConfFiles", "fldConfFiles"}, {"_fldConfTime", "fldConfTime"},
            {"_fldstate1", "fldState1"}, {"_fldstate2", "fldState2"}, {"_fldstate3", "fldState3"},
            {"_fldstate3id", "fldState3ID"}, {"_fldstate3name", "fldState3Name"}, {"_fldstate4", "fldState4"},
            {"_fldstate4id", "fldState4ID"}, {"_fldstate4name", "fldState4Name"}, {"_fldstate5", "fldState5"},
            {"_fldstate5id", "fldState5ID"}, {"_fldstate5name", "fldState5Name"}, {"_fldstate6", "fldState6"},
            {"_fldstate6id", "fldState6ID"}, {"_fldstate6name", "fldState6Name"}};

    static void register(MockServer s) {
        s.route("Payment/PaymentAppryCoun.ashx", req -> String.valueOf(waitingOn(s, req.param("tileid"), "all").size()));
        s.route("Payment/PaymentAppryShowList.ashx", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject pay : s.rows("payments")) {
                if (str(pay, "_fldloginid").equals(req.param("tileid")) && ofType(pay, req.param("type"))) {
                    mine.add(listForm(pay));
                }
            }
            return json(page(mine, req.param("Pageindex"), req.param("Pagecount")));
        });
        s.route("Payment/PaymentAppryList.ashx", req -> {
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject pay : waitingOn(s, req.param("tileid"), req.param("type"))) {
                waiting.add(listForm(pay));
            }
            return json(page(waiting, req.param("Pageindex"), req.param("Pagecount")));
        });
        s.route("Payment/GetPaymentInfo.ashx", req -> {
            JsonObject pay = s.find("payments", "_fldid", req.param("tileid"));
            if (pay == null) {
                return "";
            }
            JsonObject detail = new JsonObject();
            for (Map.Entry<String, JsonElement> e : pay.entrySet()) {
                if (e.getKey().startsWith("_")) {
                    detail.add(e.getKey(), e.getValue());
                }
            }
            return json(detail);
        });
        s.route("Payment/GetPaymentDetailsInfo.ashx", req -> {
            JsonArray lines = new JsonArray();
            for (JsonObject line : s.rows("payment_lines")) {
                if (str(line, "_fldpayid").equals(req.param("tileid"))) {
                    lines.add(line);
                }
            }
            return json(lines);
        });
        s.route("Payment/GetPayMentArryUser.ashx", req -> {
            JsonObject pay = s.find("payments", "_fldid", req.param("tileid"));
            JsonObject role = s.find("payment_chain", "flduserid", req.param("loginid"));
            JsonObject who = new JsonObject();
            who.addProperty("isApprys", role == null ? "0" : str(role, "isApprys"));
            who.addProperty("juese", role == null ? "" : str(role, "juese"));
            who.addProperty("loginname", pay == null ? "" : str(pay, "_fldloginname"));
            who.addProperty("loginnameid", pay == null ? "" : str(pay, "_fldloginid"));
            who.addProperty("opername", pay == null ? "" : str(pay, "_fldstate3name"));
            who.addProperty("opernameid", pay == null ? "" : str(pay, "_fldstate3id"));
            return json(who);
        });
        s.route("Payment/GetApperUsers.ashx", req -> {
            JsonArray chain = new JsonArray();
            for (JsonObject role : s.rows("payment_chain")) {
                JsonObject next = new JsonObject();
                next.addProperty("flduserid", str(role, "flduserid"));
                next.addProperty("fldusername", str(role, "fldusername"));
                chain.add(next);
            }
            return json(chain);
        });
        s.route("Payment/PaymentSendAppryStyle.ashx", req -> {
            JsonObject pay = s.find("payments", "_fldid", req.param("tileid"));
            if (pay == null) {
                return "付款单不存在";
            }
            if (str(pay, "_fldstate3id").isEmpty() || !str(pay, "_fldstate3id").equals(req.param("loginid"))) {
                return "您不是该付款单的当前审核人";
            }
            String name = str(s.user(req.param("loginid")), "_loginname");
            String next = "";
            if (req.param("shStyle").equals("0")) {
                pay.addProperty("_fldstate1", "已驳回");
            } else if (!req.param("shStyle").equals("1")) {
                return "请选择通过或驳回";
            } else if (req.param("issh").equals("1")) {
                JsonObject to = req.param("opid").isEmpty() ? null : s.user(req.param("opid"));
                if (to == null) {
                    return "请选择下一级审核人";
                }
                next = str(to, "_loginid");
                pay.addProperty("_fldstate1", "审核中");
            } else if (req.param("issh").equals("0")) {
                pay.addProperty("_fldstate1", "审核通过");
            } else {
                return "请选择结束审核或提交下一级";
            }
            String trail = str(pay, "_fldstate2");
            pay.addProperty("_fldstate2", (trail.isEmpty() ? "" : trail + "，") + name + (req.param("shStyle").equals("1") ? "通过" : "驳回"));
            pay.addProperty("_fldstate3id", next);
            pay.addProperty("_fldstate3name", next.isEmpty() ? "" : str(s.user(next), "_loginname"));
            return "ok";
        });
    }

    /** The payments waiting on the user, of the type (all for every type). */
    private static List<JsonObject> waitingOn(MockServer s, String loginid, String type) {
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject pay : s.rows("payments")) {
            if (!loginid.isEmpty() && str(pay, "_fldstate3id").equals(loginid) && ofType(pay, type)) {
                waiting.add(pay);
            }
        }
        return waiting;
    }

    private static boolean ofType(JsonObject pay, String type) {
        return type.isEmpty() || type.equals("all") || str(pay, "_fldstyle").equals(type);
    }

    /** The list form of a payment: camelCase keys, the date as text (the list shows it verbatim). */
    private static JsonObject listForm(JsonObject pay) {
        JsonObject row = new JsonObject();
        for (String[] key : LIST_KEYS) {
            row.addProperty(key[1], str(pay, key[0]));
        }
        String created = str(pay, "_fldcreatetime");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        row.addProperty("fldCreateTime", format.format(new Date(Long.parseLong(created.replaceAll("^/Date\\((\\d+).*$", "$1")))));
        return row;
    }
}
