/*
 * Server stand-in, archives and documents area (Office/*): document classes, documents and their audit.
 * A department sees the documents it published or that were sent to it; the auditing departments
 * (office_auditors) see and audit them all.
 */
package officeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static officeserver.MockServer.json;
import static officeserver.MockServer.page;
import static officeserver.MockServer.str;

class OfficeArea {

    static void register(MockServer s) {
        s.route("Office/GetCheckCount.ashx", req -> {
            JsonObject dep = s.find("departments", "_fldname", req.param("depName"));
            int count = 0;
            for (JsonObject doc : visible(s, dep == null ? "" : str(dep, "_fldid"))) {
                if (str(doc, "fldState").equals("待审核")) {
                    count++;
                }
            }
            return String.valueOf(count);
        });
        s.route("Office/GetOfficeList.ashx", req -> {
            List<JsonObject> docs = visible(s, req.param("depID"));
            docs.sort((a, b) -> Integer.parseInt(str(b, "fldID")) - Integer.parseInt(str(a, "fldID")));
            return json(page(docs, req.param("pageindex"), req.param("pagecount")));
        });
        s.route("Office/CheckOffice.ashx", req -> {
            JsonObject doc = s.find("documents", "fldID", req.param("officeid"));
            if (doc == null || !auditor(s, req.param("Depname")) || !str(doc, "fldState").equals("待审核")) {
                return "-1";
            }
            doc.addProperty("fldState", "已审核");
            doc.addProperty("fldCheckName", req.param("Loginname"));
            return "1";
        });
        s.route("Office/GetOfficeclassList.ashx", req -> json(s.db.get("office_classes")));
        s.route("Office/AddOffice.ashx", req -> {
            if (req.param("title").isEmpty() || req.param("classid").isEmpty() || req.param("SendToid").isEmpty()) {
                return "-1";
            }
            JsonObject cls = s.find("office_classes", "_fldnum", req.param("classid"));
            JsonObject user = s.user(req.param("loginid"));
            if (cls == null || user == null) {
                return "0";
            }
            JsonObject dep = s.find("departments", "_fldid", str(user, "dep"));
            JsonObject to = s.find("departments", "_fldid", req.param("SendToid"));
            JsonObject doc = new JsonObject();
            doc.addProperty("fldTitle", req.param("title"));
            doc.addProperty("fldClassName", str(cls, "_fldname"));
            doc.addProperty("fldAdminName", req.param("UserName"));
            doc.addProperty("fldDepID", str(dep, "_fldid"));
            doc.addProperty("fldDepartmentname", str(dep, "_fldname"));
            doc.addProperty("fldSendToID", to == null ? "" : str(to, "_fldid"));
            doc.addProperty("fldSendToName", to == null ? "" : str(to, "_fldname"));
            doc.addProperty("fldContent", req.param("content"));
            doc.addProperty("fldState", "待审核");
            doc.addProperty("fldDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            doc.addProperty("fldFile", req.param("File"));
            s.insert("documents", "fldID", doc);
            return "1";
        });
    }

    static boolean auditor(MockServer s, String depName) {
        for (JsonElement e : s.db.getAsJsonArray("office_auditors")) {
            if (e.getAsString().equals(depName)) {
                return true;
            }
        }
        return false;
    }

    /** The documents a department (by id) may see. */
    static List<JsonObject> visible(MockServer s, String depId) {
        JsonObject dep = s.find("departments", "_fldid", depId);
        boolean all = dep != null && auditor(s, str(dep, "_fldname"));
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject doc : s.rows("documents")) {
            if (all || !depId.isEmpty() && (depId.equals(str(doc, "fldDepID")) || depId.equals(str(doc, "fldSendToID")))) {
                docs.add(doc);
            }
        }
        return docs;
    }
}
