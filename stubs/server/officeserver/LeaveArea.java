/*
 * Server stand-in, leave and attendance area (LeaveMyApply/*): leaves, their approval and the
 * position reports of leaves and business trips under way.
 */
package officeserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static officeserver.MockServer.str;

class LeaveArea {

    static void register(MockServer s) {
        s.route("LeaveMyApply/CheckLeaveGPS.ashx", req -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject leave : s.rows("leaves")) {
                if (str(leave, "_fldloginid").equals(req.p("loginid")) && str(leave, "_fldstate").equals("待确认")) {
                    ids.add(str(leave, "_fldid"));
                }
            }
            return ids.isEmpty() ? "0" : String.join(",", ids);
        });
        s.route("LeaveMyApply/OnOffTimer.ashx", req -> str(s.db.getAsJsonObject("settings"), "reportMinutes"));
        s.route("LeaveMyApply/GPSLeave.ashx", req -> report(s, req, "leaveid"));
    }

    /** Records one position report (of a car or a leave) in gps_log. */
    static String report(MockServer s, MockServer.Req req, String idParam) {
        JsonObject log = new JsonObject();
        log.addProperty("loginid", req.p("loginid"));
        log.addProperty(idParam, req.p(idParam));
        log.addProperty("lng", req.p("lng"));
        log.addProperty("lat", req.p("lat"));
        log.addProperty("city", req.p("city"));
        s.insert("gps_log", "id", log);
        return "ok";
    }
}
