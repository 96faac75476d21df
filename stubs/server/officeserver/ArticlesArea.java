/*
 * Server stand-in, office supplies area (Articles/*): item types and items with stock, supply requests and their approval.
 */
package officeserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import static officeserver.MockServer.str;

class ArticlesArea {

    static final String WAITING = "待审核";

    static void register(MockServer s) {
        s.route("Articles/GetArticlesDateItem.ashx", req -> String.join(",", months(s)));
        s.route("Articles/GetCheckCount.ashx", req -> {
            int count = 0;
            for (JsonObject r : inMonth(s, req.param("dateitem"))) {
                if (str(r, "fldState").equals(WAITING)) {
                    count++;
                }
            }
            return String.valueOf(count);
        });
        s.route("Articles/GetArticlesAppryUser.ashx", req -> {
            List<String> list = new ArrayList<>();
            for (JsonObject a : s.rows("article_approvers")) {
                JsonObject u = s.user(str(a, "_loginid"));
                list.add(str(u, "_loginid") + "," + str(u, "_loginname"));
            }
            return String.join(";", list);
        });
        s.route("Articles/GetArticlesType.ashx", req -> MockServer.json(s.rows("article_types")));
        // the items of one type (the app's item picker)
        s.route("Articles/GetArticlesTypeItem.ashx", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : s.rows("articles")) {
                if (str(item, "_fldclassid").equals(req.param("typeid"))) {
                    list.add(item);
                }
            }
            return MockServer.json(list);
        });
        s.route("Articles/AddArticlesGroupTile.ashx", req -> add(s, req));
        s.route("Articles/GetArticlesGroupAppryTile.ashx", req ->
                MockServer.json(MockServer.page(inMonth(s, req.param("dateitem")), req.param("pageindex"), req.param("pagecount"))));
        s.route("Articles/GetArticlesGroupTile.ashx", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : inMonth(s, req.param("dateitem"))) {
                if (str(r, "fldgroupID").equals(req.param("groupid"))) {
                    list.add(r);
                }
            }
            return MockServer.json(MockServer.page(list, req.param("pageindex"), req.param("pagecount")));
        });
        s.route("Articles/AppryArticlesTile.ashx", req -> {
            JsonObject r = s.find("supply_requests", "fldid", req.param("tileid"));
            if (r == null || str(r, "fldState").equals("驳回")) {
                return "error";
            }
            if (str(r, "fldState").equals("审核通过")) {
                return "ok";
            }
            List<JsonObject> lines = lines(s, req.param("tileid"));
            for (JsonObject line : lines) {
                JsonObject item = s.find("articles", "_fldid", str(line, "_fldarticlesid"));
                if (item == null || Integer.parseInt(str(line, "_fldnumber")) > Integer.parseInt(str(item, "_fldnumber"))) {
                    return "nomore";
                }
            }
            for (JsonObject line : lines) {
                JsonObject item = s.find("articles", "_fldid", str(line, "_fldarticlesid"));
                item.addProperty("_fldnumber", String.valueOf(Integer.parseInt(str(item, "_fldnumber")) - Integer.parseInt(str(line, "_fldnumber"))));
            }
            r.addProperty("fldState", "审核通过");
            return "ok";
        });
        s.route("Articles/BackArticlesTile.ashx", req -> {
            JsonObject r = s.find("supply_requests", "fldid", req.param("tileid"));
            if (r == null || str(r, "fldState").equals("审核通过")) {
                return "error";
            }
            r.addProperty("fldState", "驳回");
            return "ok";
        });
        // one request in detail form (underscore, lower case keys; the checker keys keep their case)
        s.route("Articles/GetArticlesGroupShowInfo.ashx", req -> {
            JsonObject r = s.find("supply_requests", "fldid", req.param("tileid"));
            if (r == null) {
                return "";
            }
            JsonObject d = new JsonObject();
            for (String key : r.keySet()) {
                d.add("_" + (key.startsWith("fldCheck") ? key : key.toLowerCase()), r.get(key));
            }
            return MockServer.json(d);
        });
        s.route("Articles/GetArticlesGroupDetails.ashx", req -> MockServer.json(lines(s, req.param("tileid"))));
    }

    /** Creates a request (waiting) and its lines, "itemId,qty|itemId,qty"; "error" for an unknown item or a bad quantity. */
    private static String add(MockServer s, MockServer.Req req) {
        String time = req.param("time");
        if (!time.matches("\\d{4}/\\d{2}/.*") || req.param("articles").isEmpty()) {
            return "error";
        }
        List<JsonObject> lines = new ArrayList<>();
        for (String article : req.param("articles").split("\\|")) {
            String[] pair = article.split(",");
            JsonObject item = pair.length == 2 ? s.find("articles", "_fldid", pair[0]) : null;
            if (item == null || !pair[1].matches("[1-9]\\d*")) {
                return "error";
            }
            JsonObject line = new JsonObject();
            line.addProperty("_fldarticlesid", pair[0]);
            line.addProperty("_fldarticlesname", str(item, "_fldname"));
            line.addProperty("_fldtypeid", str(item, "_fldclassid"));
            line.addProperty("_fldtypename", str(item, "_fldclassname"));
            line.addProperty("_fldnumber", pair[1]);
            line.addProperty("_fldunixname", str(item, "_fldunixname"));
            lines.add(line);
        }
        JsonObject r = new JsonObject();
        r.addProperty("fldApplyMonth", time.substring(0, 4) + "年" + time.substring(5, 7) + "月");
        r.addProperty("fldApplyTime", time);
        r.addProperty("fldApplyUserID", req.param("loginid"));
        r.addProperty("fldApplyUserName", req.param("loginname"));
        r.addProperty("fldAppryDESC", req.param("area"));
        r.addProperty("fldgroupID", req.param("depid"));
        r.addProperty("fldgroupName", req.param("depname"));
        r.addProperty("fldState", WAITING);
        r.addProperty("fldCheckXingzhengID", req.param("xingzhengid"));
        r.addProperty("fldCheckXingzhengUserName", req.param("xingzhengname"));
        r.addProperty("fldCheckCaiWu", "");
        r.addProperty("fldCheckCaiWuID", "");
        r.addProperty("fldCheckCaiWuDesc", "");
        s.insert("supply_requests", "fldid", r);
        for (JsonObject line : lines) {
            line.addProperty("_fldapplyid", str(r, "fldid"));
            s.insert("supply_request_lines", "_fldid", line);
        }
        return "ok";
    }

    /** The months of the requests and the current one, newest first ("yyyy年MM月"). */
    private static List<String> months(MockServer s) {
        TreeSet<String> months = new TreeSet<>();
        months.add(new SimpleDateFormat("yyyy年MM月").format(new Date()));
        for (JsonObject r : s.rows("supply_requests")) {
            months.add(str(r, "fldApplyMonth"));
        }
        return new ArrayList<>(months.descendingSet());
    }

    /** The requests of a month (blank: the newest month), newest first. */
    private static List<JsonObject> inMonth(MockServer s, String month) {
        String m = month.isEmpty() ? months(s).get(0) : month;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : s.rows("supply_requests")) {
            if (str(r, "fldApplyMonth").equals(m)) {
                list.add(0, r);
            }
        }
        return list;
    }

    private static List<JsonObject> lines(MockServer s, String tileid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject line : s.rows("supply_request_lines")) {
            if (str(line, "_fldapplyid").equals(tileid)) {
                list.add(line);
            }
        }
        return list;
    }
}
