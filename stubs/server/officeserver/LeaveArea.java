/*
 * Server stand-in, leave and attendance area (LeaveMyApply/*): leaves, their approval and the
 * position reports of leaves and business trips under way.
 */
package officeserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static officeserver.MockServer.json;
import static officeserver.MockServer.page;
import static officeserver.MockServer.str;

class LeaveArea {

    static void register(MockServer s) {
        s.route("LeaveMyApply/CheckLeaveGPS.ashx", req -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject leave : s.rows("leaves")) {
                if (str(leave, "_fldloginid").equals(req.param("loginid")) && str(leave, "_fldstate").equals("待确认")) {
                    ids.add(str(leave, "_fldid"));
                }
            }
            return ids.isEmpty() ? "0" : String.join(",", ids);
        });
        s.route("LeaveMyApply/OnOffTimer.ashx", req -> str(s.db.getAsJsonObject("settings"), "reportMinutes"));
        s.route("LeaveMyApply/GPSLeave.ashx", req -> report(s, req, "leaveid"));
        // Not a backend path: the stand-in's own view of the recorded reports (nothing in the app shows them).
        s.route("gps_log", req -> json(s.rows("gps_log")));

        s.route("LeaveMyApply/GetLeaveType.ashx", req -> json(s.db.get("leave_types")));
        s.route("LeaveMyApply/WenLong.ashx", req -> {
            try {
                if (req.param("type").equals("公出")) {
                    // 公出: the hours between the two HH:mm times
                    long minutes = ChronoUnit.MINUTES.between(LocalTime.parse(req.param("BeginC")), LocalTime.parse(req.param("EndC")));
                    return number(BigDecimal.valueOf(minutes).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP));
                }
                // days, both ends included; a 下午 (3) start or an 上午 (2) end counts half a day
                long days = ChronoUnit.DAYS.between(LocalDate.parse(req.param("BeginTime")), LocalDate.parse(req.param("EndTime"))) + 1;
                BigDecimal n = BigDecimal.valueOf(days);
                if (req.param("BeginC").equals("3")) {
                    n = n.subtract(new BigDecimal("0.5"));
                }
                if (req.param("EndC").equals("2")) {
                    n = n.subtract(new BigDecimal("0.5"));
                }
                return number(n);
            } catch (RuntimeException e) {
                return "";
            }
        });
        s.route("LeaveMyApply/AddMyLeave.ashx", req -> {
            JsonObject applicant = s.user(req.param("fldloginID"));
            JsonObject approver = s.user(req.param("drpSendToid"));
            if (req.param("drpSendToid").isEmpty() || approver == null) {
                return "0";
            }
            if (req.param("drpSendToid").equals(req.param("fldloginID"))) {
                return "2";
            }
            if (applicant == null) {
                return "-1";
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("_fldloginid", req.param("fldloginID"));
            leave.addProperty("_fldloginname", req.param("fldloginname"));
            leave.addProperty("_flddepid", req.param("fldDepID"));
            leave.addProperty("_flddepname", req.param("fldDepName"));
            leave.addProperty("_fldleavetype", req.param("fldLeaveType"));
            leave.addProperty("_fldbegintime", req.param("fldBeginTime"));
            leave.addProperty("_fldendtime", req.param("fldEndTime"));
            leave.addProperty("_fldwhenlong", req.param("fldWhenLong"));
            leave.addProperty("_fldstate", "审核中");
            leave.addProperty("_flddesc", req.param("fldDesc"));
            leave.addProperty("_fldCreateTime", now());
            leave.addProperty("_fldBeginC", req.param("TimeHours"));
            leave.addProperty("_fldEndC", req.param("TimeMinutes"));
            leave.addProperty("_fldfile", req.param("File"));
            leave.addProperty("checkerid", str(approver, "_loginid"));
            leave.addProperty("checkername", str(approver, "_loginname"));
            s.insert("leaves", "_fldid", leave);
            return "1";
        });
        s.route("LeaveMyApply/GetMyLeavecount.ashx", req -> String.valueOf(waiting(s, req.param("Loginid"), "审核中").size()));
        // also the leaves the approver finished that their applicant has confirmed since (待上级领导确认)
        s.route("LeaveMyApply/GetMyCheckList.ashx", req -> list(waiting(s, req.param("loginid"), "审核中", "待上级领导确认"), req));
        s.route("LeaveMyApply/GetMyLeaveModel.ashx", req -> {
            JsonObject leave = s.find("leaves", "_fldid", req.param("Leaveid"));
            return leave == null ? "" : json(shown(leave));
        });
        s.route("LeaveMyApply/CheckMyLeave.ashx", req -> {
            JsonObject leave = s.find("leaves", "_fldid", req.param("Leaveid"));
            if (leave == null || !str(leave, "checkerid").equals(req.param("loginid")) || !str(leave, "_fldstate").equals("审核中")) {
                return "0";
            }
            String next = req.param("drpSendToid");
            if (req.param("state").equals("1") && !next.equals(str(leave, "_fldloginid"))) {
                // passed on to a next approver
                JsonObject approver = s.user(next);
                if (next.isEmpty() || approver == null || next.equals(req.param("loginid"))) {
                    return "0";
                }
                leave.addProperty("checkerid", next);
                leave.addProperty("checkername", str(approver, "_loginname"));
            } else if (req.param("state").equals("1") || req.param("state").equals("0")) {
                // finished (公出 goes back to its applicant): the applicant confirms
                leave.addProperty("_fldstate", "待确认");
            } else {
                return "0";
            }
            leave.addProperty("_fldResult", req.param("checktxt"));
            leave.addProperty("fldopertime", now());
            return "1";
        });
        s.route("LeaveMyApply/rejectMyLeave.ashx", req -> {
            JsonObject leave = s.find("leaves", "_fldid", req.param("Leaveid"));
            if (leave == null || !str(leave, "checkerid").equals(req.param("Loginid")) || !str(leave, "_fldstate").equals("审核中")) {
                return "0";
            }
            leave.addProperty("_fldstate", "已驳回");
            leave.addProperty("fldopertime", now());
            return "1";
        });
        s.route("LeaveMyApply/GetMyLeaveLists.ashx", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject leave : s.rows("leaves")) {
                if (str(leave, "_fldloginid").equals(req.param("loginid"))) {
                    mine.add(0, leave);
                }
            }
            return list(mine, req);
        });
        s.route("LeaveMyApply/CheckeEndMyCheck.ashx", req -> {
            JsonObject leave = s.find("leaves", "_fldid", req.param("leaveid"));
            if (leave == null || !str(leave, "_fldstate").equals("待确认")) {
                return "0";
            }
            leave.addProperty("_fldstate", "待上级领导确认");
            return "1";
        });
        s.route("LeaveMyApply/GetLookShowList.ashx", req -> {
            List<JsonObject> depLeaves = new ArrayList<>();
            for (JsonObject leave : s.rows("leaves")) {
                if (str(leave, "_flddepname").equals(req.param("depName"))) {
                    depLeaves.add(0, leave);
                }
            }
            return list(depLeaves, req);
        });
    }

    /** The leaves on an approver in one of the states, newest first. */
    private static List<JsonObject> waiting(MockServer s, String loginid, String... states) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject leave : s.rows("leaves")) {
            if (!loginid.isEmpty() && str(leave, "checkerid").equals(loginid) && Arrays.asList(states).contains(str(leave, "_fldstate"))) {
                rows.add(0, leave);
            }
        }
        return rows;
    }

    /** One page of leaves, as the app's ApplyInformation. */
    private static String list(List<JsonObject> leaves, MockServer.Req req) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject leave : page(leaves, req.param("pageindex"), req.param("pagecount"))) {
            shown.add(shown(leave));
        }
        return json(shown);
    }

    /** A leave without the server's own fields (its current approver). */
    private static JsonObject shown(JsonObject leave) {
        JsonObject copy = leave.deepCopy();
        copy.remove("checkerid");
        copy.remove("checkername");
        return copy;
    }

    private static String number(BigDecimal n) {
        return n.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Records one position report (of a car or a leave) in gps_log. */
    static String report(MockServer s, MockServer.Req req, String idParam) {
        JsonObject log = new JsonObject();
        log.addProperty("loginid", req.param("loginid"));
        log.addProperty(idParam, req.param(idParam));
        log.addProperty("lng", req.param("lng"));
        log.addProperty("lat", req.param("lat"));
        log.addProperty("city", req.param("city"));
        s.insert("gps_log", "id", log);
        return "ok";
    }
}
