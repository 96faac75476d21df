/*
 * Server stand-in, mail and notices area (Mail/*, Notice/*): each user's inbox, sent and deleted
 * mail with its read flag, and the notices of each department (notices come from the seed only).
 */
package officeserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static officeserver.MockServer.json;
import static officeserver.MockServer.page;
import static officeserver.MockServer.str;

class MailArea {

    static void register(MockServer s) {
        s.route("Mail/GetMailList.ashx", req -> {
            List<JsonObject> mails = new ArrayList<>();
            for (JsonObject m : s.rows("mails")) {
                boolean toMe = str(m, "fldAddresseeID").equals(req.param("userid"));
                boolean deleted = str(m, "flddelete").equals("1");
                boolean shown = req.param("type").equals("1") ? toMe && !deleted
                        : req.param("type").equals("2") ? str(m, "fldSenderID").equals(req.param("userid"))
                        : req.param("type").equals("3") && toMe && deleted;
                if (shown && str(m, "fldTitle").contains(req.param("title"))) {
                    mails.add(m);
                }
            }
            // newest first
            mails.sort((a, b) -> str(b, "fldOperTime").compareTo(str(a, "fldOperTime")));
            return json(page(mails, req.param("pageindex"), req.param("pagecount")));
        });
        s.route("Mail/GetMailInfo.ashx", req -> {
            JsonObject m = s.find("mails", "fldid", req.param("mailid"));
            return m == null ? "info error" : json(m);
        });
        s.route("Mail/ReadMailInfo.ashx", req -> {
            JsonObject m = s.find("mails", "fldid", req.param("mailid"));
            if (m == null) {
                return "error";
            }
            m.addProperty("fldstate", "1");
            return "ok";
        });
        s.route("Notice/GetNoticeList.ashx", req -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject n : s.rows("notices")) {
                // a blank fldsendtoid addresses every department
                String to = str(n, "fldsendtoid");
                boolean forDep = to.isEmpty() || Arrays.asList(to.split(",")).contains(req.param("Depid"));
                if (forDep && str(n, "fldtitle").contains(req.param("title"))) {
                    notices.add(n);
                }
            }
            notices.sort((a, b) -> str(b, "fldsendTime").compareTo(str(a, "fldsendTime")));
            return json(page(notices, req.param("Pageindex"), req.param("Pagecount")));
        });
    }
}
