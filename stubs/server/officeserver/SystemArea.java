/*
 * Server stand-in, system area: login, password change, version check and its download,
 * departments and staff, the user picker (SendUsers.ashx) and file uploads (Office/savefile.ashx).
 */
package officeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static officeserver.MockServer.json;
import static officeserver.MockServer.page;
import static officeserver.MockServer.str;

class SystemArea {

    static void register(MockServer s) {
        s.route("Login/Login.ashx", req -> {
            JsonObject u = s.user(req.param("username"));
            if (u == null || !str(u, "pwd").equals(req.param("userpwd"))) {
                return "no";
            }
            JsonObject dep = s.find("departments", "_fldid", str(u, "dep"));
            JsonObject info = new JsonObject();
            info.addProperty("_loginid", str(u, "_loginid"));
            info.addProperty("_loginname", str(u, "_loginname"));
            info.addProperty("_depID", str(dep, "_fldid"));
            info.addProperty("_depName", str(dep, "_fldname"));
            info.addProperty("_depNum", str(dep, "_fldnum"));
            return json(info);
        });
        s.route("Login/UpdatePassWord.ashx", req -> {
            JsonObject u = s.user(req.param("username"));
            if (u == null || !str(u, "pwd").equals(req.param("useroldpwd"))) {
                return "no";
            }
            u.addProperty("pwd", req.param("usernewpwd"));
            return "ok";
        });
        s.route("GetNewEdition.ashx", req -> {
            // a _prourl without a host is a file of this stand-in (Download/...)
            JsonArray versions = new JsonArray();
            for (JsonObject v : s.rows("versions")) {
                JsonObject shown = v.deepCopy();
                if (str(v, "_prourl").startsWith("Download/")) {
                    shown.addProperty("_prourl", "http://" + req.host + "/" + str(v, "_prourl"));
                }
                versions.add(shown);
            }
            return json(versions);
        });
        // The package of a version. No signed build of the app exists here, so the file is a text
        // naming the version: the app's signature check refuses it.
        s.route("Download/mobileoffice.apk", req -> {
            JsonObject v = s.find("versions", "_prourl", "Download/mobileoffice.apk");
            return v == null ? "" : str(v, "_proname") + " " + str(v, "_versionname");
        });
        s.route("SystemManage/GetDepartmentList.ashx", req -> json(s.db.get("departments")));
        s.route("SystemManage/GetUserManage.ashx", req -> {
            List<JsonObject> staff = new ArrayList<>();
            for (JsonObject u : s.rows("users")) {
                JsonObject dep = s.find("departments", "_fldid", str(u, "dep"));
                if (str(dep, "_fldnum").equals(req.param("DepartmentId")) && str(u, "_loginname").contains(req.param("username"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("_fldid", str(u, "_loginid"));
                    c.addProperty("_fldloginname", str(u, "account"));
                    c.addProperty("_fldusername", str(u, "_loginname"));
                    c.addProperty("_fldmobile", str(u, "mobile"));
                    c.addProperty("_flddepartment", str(dep, "_fldname"));
                    staff.add(c);
                }
            }
            return json(page(staff, req.param("pageindex"), req.param("pagecount")));
        });
        s.route("SendUsers.ashx", req -> {
            JsonArray users = new JsonArray();
            for (JsonObject u : s.rows("users")) {
                if (str(u, "_loginname").contains(req.param("username"))) {
                    JsonObject su = new JsonObject();
                    su.addProperty("id", str(u, "_loginid"));
                    su.addProperty("name", str(u, "_loginname"));
                    users.add(su);
                }
            }
            return json(users);
        });
        s.route("Office/savefile.ashx", req -> {
            if (req.files.isEmpty()) {
                return "no file";
            }
            Map.Entry<String, byte[]> file = req.files.entrySet().iterator().next();
            String path = "uploads/" + (s.uploads.size() + 1) + "_" + file.getKey().replaceAll("[^A-Za-z0-9._-]", "");
            s.uploads.put(path, file.getValue());
            return "http://" + req.host + "/" + path;
        });
    }
}
