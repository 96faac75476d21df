/*
 * Server stand-in, market and product applications area (Market/*, Transport/*): applications, their review stages and distribution.
 * An application's fldIsFinish is its stage; market_roles / transport_roles (seed/market.json) say which user
 * reviews ("sh...") or distributes ("ff...") the applications in which stages.
 */
package officeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static officeserver.MockServer.json;
import static officeserver.MockServer.page;
import static officeserver.MockServer.str;

class MarketArea {

    /** Market: the list column (fldStateN) each reviewer role fills, and the options it may send with their labels. */
    private static final Map<String, String> MARKET_COLUMN = options("sh-1", "1", "sh-2", "2", "sh-4", "2", "sh-3", "3", "sh-5", "4");
    private static final Map<String, Map<String, String>> MARKET_OPTIONS = new HashMap<>();
    /** Transport: the options the reviewer of each stage may send (the group the app shows for it). */
    private static final Map<String, Map<String, String>> TRANSPORT_OPTIONS = new HashMap<>();

    static {
        MARKET_OPTIONS.put("sh-1", options("10", "驳回", "2", "审核通过"));
        MARKET_OPTIONS.put("sh-2", options("20", "驳回", "3", "财务协同", "5", "总裁审核", "6", "分发"));
        MARKET_OPTIONS.put("sh-4", MARKET_OPTIONS.get("sh-2"));
        MARKET_OPTIONS.put("sh-3", options("31", "财务协同完毕"));
        MARKET_OPTIONS.put("sh-5", options("50", "驳回", "2", "审核通过"));
        TRANSPORT_OPTIONS.put("1", options("0", "驳回", "2", "财务协同", "4", "总裁审核", "5", "审核分发"));
        TRANSPORT_OPTIONS.put("3", TRANSPORT_OPTIONS.get("1"));
        TRANSPORT_OPTIONS.put("2", options("21", "财务协同完毕"));
        TRANSPORT_OPTIONS.put("4", options("40", "驳回", "5", "通过"));
    }

    static void register(MockServer s) {
        s.route("Market/MarketApplyManage.ashx", req -> list(s, "market_apps", "market_roles", "fldLoginID", req));
        s.route("Market/JudgeChecker.ashx", req -> judge(s, "market_roles", req.param("uid")));
        s.route("Market/MarketApplyCheck.ashx", req -> {
            JsonObject app = s.find("market_apps", "fldid", req.param("maid"));
            JsonObject user = s.user(req.param("uid"));
            if (app == null || user == null) {
                return "info error";
            }
            JsonObject role = actor(s, "market_roles", app, req.param("uid"));
            String label = role == null ? null : MARKET_OPTIONS.getOrDefault(str(role, "role"), options()).get(req.param("state"));
            if (label == null) {
                return "apply error";
            }
            String n = MARKET_COLUMN.get(str(role, "role"));
            app.addProperty("fldState" + n, label + (req.param("desc").isEmpty() ? "" : "：" + req.param("desc")));
            app.addProperty("fldOperName" + n, str(user, "_loginname"));
            app.addProperty("fldOperID" + n, req.param("uid"));
            app.addProperty("fldIsFinish", req.param("state"));
            return "success";
        });
        s.route("Market/MarketApplySend.ashx", req -> send(s, "market_apps", "market_roles", req.param("maid"), req, app -> {
            app.addProperty("fldState5", "已分发");
            app.addProperty("fldOperName5", str(s.user(req.param("uid")), "_loginname"));
            app.addProperty("fldOperID5", req.param("uid"));
            app.addProperty("fldIsFinish", "7");
        }));

        s.route("Transport/TransportApplyManage.ashx", req -> list(s, "transport_apps", "transport_roles", "fldUserId", req));
        s.route("Transport/JudgeChecker.ashx", req -> judge(s, "transport_roles", req.param("uid")));
        s.route("Transport/TransportApplyCheck.ashx", req -> {
            JsonObject app = s.find("transport_apps", "fldid", req.param("taid"));
            if (app == null || s.user(req.param("uid")) == null) {
                return "info error";
            }
            JsonObject role = actor(s, "transport_roles", app, req.param("uid"));
            String label = role == null ? null : TRANSPORT_OPTIONS.getOrDefault(str(app, "fldIsFinish"), options()).get(req.param("option"));
            if (label == null) {
                return "apply error";
            }
            app.addProperty("fldState", label);
            app.addProperty("fldOption", req.param("memo"));
            app.addProperty("fldCheckTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            // 财务协同完毕 (21) brings it to 3, 协同完毕，待处理; the other options are the next stage itself
            app.addProperty("fldIsFinish", req.param("option").equals("21") ? "3" : req.param("option"));
            app.addProperty("checkIDs", join(str(app, "checkIDs"), req.param("uid")));
            return "success";
        });
        s.route("Transport/TransportApplySend.ashx", req -> send(s, "transport_apps", "transport_roles", req.param("taid"), req, app -> {
            app.addProperty("fldState", "已分发");
            app.addProperty("fldIsFinish", "6");
        }));
    }

    /** Applications the user filed, has to review or distribute now, has acted on or was sent; paged. */
    private static String list(MockServer s, String table, String roles, String ownerField, MockServer.Req req) {
        String uid = req.param("uid");
        if (s.user(uid) == null) {
            return "info error";
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject app : s.rows(table)) {
            if (uid.equals(str(app, ownerField)) || actor(s, roles, app, uid) != null
                    || Arrays.asList(ids(app).split(",")).contains(uid)) {
                mine.add(app);
            }
        }
        return json(page(mine, req.param("pindex"), req.param("psize")));
    }

    /** The user's role ("sh-1", "ff-6", "sh", "ff"...), or "0" when the user reviews nothing. */
    private static String judge(MockServer s, String roles, String uid) {
        if (s.user(uid) == null) {
            return "info error";
        }
        JsonObject role = s.find(roles, "uid", uid);
        return role == null ? "0" : str(role, "role");
    }

    /** The user's role row when the application stands in one of the user's stages, else null. */
    private static JsonObject actor(MockServer s, String roles, JsonObject app, String uid) {
        JsonObject role = s.find(roles, "uid", uid);
        if (role != null) {
            for (JsonElement state : role.getAsJsonArray("states")) {
                if (state.getAsString().equals(str(app, "fldIsFinish"))) {
                    return role;
                }
            }
        }
        return null;
    }

    /** Distribution: ulist is "name,id|name,id|"; the recipients (each once) then see the application. */
    private static String send(MockServer s, String table, String roles, String id, MockServer.Req req,
                               Consumer<JsonObject> done) {
        JsonObject app = s.find(table, "fldid", id);
        if (app == null || s.user(req.param("uid")) == null) {
            return "info error";
        }
        JsonObject role = actor(s, roles, app, req.param("uid"));
        Map<String, String> to = new LinkedHashMap<>();
        for (String entry : req.param("ulist").split("\\|")) {
            String[] nameId = entry.split(",");
            if (nameId.length == 2 && s.user(nameId[1]) != null) {
                to.put(nameId[1], nameId[0]);
            }
        }
        if (role == null || !str(role, "role").startsWith("ff") || to.isEmpty()) {
            return "apply error";
        }
        app.addProperty("fldSendTo", String.join(",", to.values()));
        app.addProperty("fldSendToID", String.join(",", to.keySet()));
        done.accept(app);
        return "success";
    }

    /** Who acted on the application (checkIDs; a market one also names them in fldOperID1..5) or was sent it. */
    private static String ids(JsonObject app) {
        String ids = str(app, "checkIDs") + "," + str(app, "fldSendToID");
        for (int n = 1; n <= 5; n++) {
            ids += "," + str(app, "fldOperID" + n);
        }
        return ids;
    }

    private static String join(String list, String id) {
        return list.isEmpty() ? id : list + "," + id;
    }

    private static Map<String, String> options(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
