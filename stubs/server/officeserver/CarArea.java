/*
 * Server stand-in, car area (Car/*): cars, oil cards, car applications, their review and return,
 * and the position reports of cars picked up.
 * An application's fldIsFinish is its state (0 部门未审核 ... 5 申请已关闭); car_grades (seed/car.json) says
 * who reviews: grade 1 the department approver of one department (by its number), grade 2 administration.
 */
package officeserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static officeserver.MockServer.json;
import static officeserver.MockServer.page;
import static officeserver.MockServer.str;

class CarArea {

    static void register(MockServer s) {
        s.route("Car/CheckGPSCar.ashx", req -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject apply : s.rows("car_applications")) {
                if (str(apply, "fldUser").equals(req.param("loginid")) && str(apply, "fldIsFinish").equals("21")) {
                    ids.add(str(apply, "fldCarInfoId"));
                }
            }
            return ids.isEmpty() ? "0" : String.join(",", ids);
        });
        s.route("Car/GPSCar.ashx", req -> LeaveArea.report(s, req, "carid"));

        s.route("Car/GetFlowStep.ashx", req -> {
            JsonObject app = s.find("car_applications", "fldid", req.param("stid"));
            if (req.param("stid").isEmpty() || s.user(req.param("uid")) == null) {
                return "info error";
            }
            if (app == null) {
                return "apply error";
            }
            String grade = grade(s, app, req.param("uid"));
            return (mayAct(app, grade) ? "1" : "0") + "|" + grade;
        });
        s.route("Car/GetApplyNum.ashx", req -> {
            int n = 0;
            for (JsonObject app : s.rows("car_applications")) {
                if (mayAct(app, grade(s, app, req.param("uid")))) {
                    n++;
                }
            }
            return String.valueOf(n);
        });
        s.route("Car/CheckCarApply.ashx", req -> {
            JsonObject app = s.find("car_applications", "fldid", req.param("caid"));
            JsonObject user = s.user(req.param("userid"));
            String option = req.param("option");
            if (app == null || user == null || !(option.equals("0") || option.equals("1") || option.equals("5"))) {
                return "info error";
            }
            String grade = grade(s, app, req.param("userid"));
            if (!mayAct(app, grade)) {
                return "apply error";
            }
            String state = str(app, "fldIsFinish");
            String now = now();
            if (state.equals("0")) {
                app.addProperty("fldDepaMan", str(user, "_loginname"));
                app.addProperty("fldDepaTime", now);
                app.addProperty("fldDepaOption", option);
                app.addProperty("fldIsFinish", option.equals("5") ? "5" : option.equals("1") ? "11" : "10");
            } else if (state.equals("11")) {
                app.addProperty("fldXingZhMan", str(user, "_loginname"));
                app.addProperty("fldXingZhTime", now);
                app.addProperty("fldXingZhengOption", option);
                app.addProperty("fldIsFinish", option.equals("5") ? "5" : option.equals("1") ? "21" : "20");
                if (option.equals("1")) {
                    car(s, app).addProperty("_fldstate", "使用中");
                }
            } else {
                app.addProperty("fldConfirm", str(user, "_loginname"));
                app.addProperty("fldConfirmTime", now);
                app.addProperty("fldIsFinish", option.equals("5") ? "5" : option.equals("1") ? "41" : "40");
            }
            return "success";
        });
        s.route("Car/GetCar.ashx", req -> {
            List<JsonObject> free = new ArrayList<>();
            for (JsonObject car : s.rows("cars")) {
                if (free(s, car, req.param("startDate"), req.param("endDate"))) {
                    free.add(car);
                }
            }
            return json(free);
        });
        s.route("Car/SubmitCarApply.ashx", req -> {
            JsonObject user = s.user(req.param("userid"));
            JsonObject dep = s.find("departments", "_fldnum", req.param("depaid"));
            String start = req.param("statime");
            String end = req.param("endtime");
            for (String name : new String[] {"peoples", "dest", "reas", "carid"}) {
                if (req.param(name).trim().isEmpty()) {
                    return "info error";
                }
            }
            if (user == null || dep == null || start.isEmpty() || end.compareTo(start) <= 0) {
                return "info error";
            }
            JsonObject car = s.find("cars", "_fldid", req.param("carid"));
            if (car == null || !free(s, car, start, end)) {
                return "apply error";
            }
            JsonObject app = new JsonObject();
            app.addProperty("fldUser", req.param("userid"));
            app.addProperty("fldUserName", str(user, "_loginname"));
            app.addProperty("fldDepartmentId", req.param("depaid"));
            app.addProperty("fldDepartmentName", str(dep, "_fldname"));
            app.addProperty("fldPeoples", req.param("peoples"));
            app.addProperty("fldDestination", req.param("dest"));
            app.addProperty("fldReason", req.param("reas"));
            app.addProperty("fldMemo", req.param("memo"));
            app.addProperty("fldStartDatetime", start);
            app.addProperty("fldEndDatetime", end);
            app.addProperty("fldPlanStartTime", start);
            app.addProperty("fldPlanEndTime", end);
            app.addProperty("fldCarInfoId", req.param("carid"));
            app.addProperty("fldcarinfoname", str(car, "_fldname") + " " + str(car, "_fldnumber"));
            app.addProperty("fldIsFinish", "0");
            app.addProperty("fldApplyTime", now());
            s.insert("car_applications", "fldid", app);
            return "success";
        });
        s.route("Car/GetCarList.ashx", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject app : s.rows("car_applications")) {
                if ((str(app, "fldUser").equals(req.param("loginid")) || !grade(s, app, req.param("loginid")).equals("0"))
                        && str(app, "fldUserName").contains(req.param("username"))) {
                    mine.add(app);
                }
            }
            Collections.reverse(mine);
            return json(page(mine, req.param("pageindex"), req.param("pagecount")));
        });
        s.route("Car/ReturnCar.ashx", req -> {
            JsonObject app = s.find("car_applications", "fldid", req.param("applyid"));
            for (String name : new String[] {"applyid", "userid", "startmileage", "endmileage", "isfuel", "spend", "stop", "isfine", "driver"}) {
                if (req.param(name).trim().isEmpty()) {
                    return "info error";
                }
            }
            if (app == null || !str(app, "fldIsFinish").equals("21") || !str(app, "fldUser").equals(req.param("userid"))) {
                return "apply error";
            }
            try {
                if (Double.parseDouble(req.param("endmileage")) < Double.parseDouble(req.param("startmileage"))) {
                    return "mileage error";
                }
            } catch (NumberFormatException e) {
                return "mileage error";
            }
            app.addProperty("fldStartMileage", req.param("startmileage"));
            app.addProperty("fldEndMileage", req.param("endmileage"));
            app.addProperty("fldIsFuel", req.param("isfuel"));
            app.addProperty("fldSpend", req.param("spend"));
            app.addProperty("fldStop", req.param("stop"));
            app.addProperty("fldIsFine", req.param("isfine"));
            app.addProperty("fldDriver", req.param("driver"));
            app.addProperty("fldIsFinish", "3");
            app.addProperty("fldReturnTime", now());
            car(s, app).addProperty("_fldstate", "空闲");
            return "success";
        });

        s.route("Car/GetCarInfo.ashx", req -> {
            List<JsonObject> cars = new ArrayList<>();
            for (JsonObject car : s.rows("cars")) {
                if (str(car, "_fldname").contains(req.param("stNum")) || str(car, "_fldnumber").contains(req.param("stNum"))) {
                    cars.add(car);
                }
            }
            return json(cars);
        });
        s.route("Car/ModCarInfo.ashx", req -> {
            JsonObject car = s.find("cars", "_fldid", req.param("stid"));
            String[] states = {"空闲", "使用中", "维修中"};
            if (req.param("stname").isEmpty() || req.param("stnumber").isEmpty() || !req.param("ststate").matches("[012]")) {
                return "info error";
            }
            if (car == null) {
                return "apply error";
            }
            car.addProperty("_fldname", req.param("stname"));
            car.addProperty("_fldnumber", req.param("stnumber"));
            car.addProperty("_fldbrand", req.param("stbrand"));
            car.addProperty("_fldstate", states[Integer.parseInt(req.param("ststate"))]);
            car.addProperty("_fldrecognize", req.param("strecognize"));
            car.addProperty("_fldocid", req.param("stocnum"));
            car.addProperty("_fldmemo", req.param("stmemo"));
            return "success";
        });
        s.route("Car/DelCarInfo.ashx", req -> {
            JsonObject car = s.find("cars", "_fldid", req.param("stid"));
            if (req.param("stid").isEmpty()) {
                return "info error";
            }
            if (car == null) {
                return "apply error";
            }
            for (JsonObject app : s.rows("car_applications")) {
                if (str(app, "fldCarInfoId").equals(str(car, "_fldid")) && str(app, "fldIsFinish").matches("21|3")) {
                    return "car using";
                }
            }
            s.db.getAsJsonArray("cars").remove(car);
            return "success";
        });

        s.route("Car/GetOilCardInfo.ashx", req -> {
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject card : s.rows("oil_cards")) {
                if (str(card, "_fldnumber").contains(req.param("stNum"))) {
                    cards.add(card);
                }
            }
            return json(cards);
        });
        s.route("Car/ModOilCardInfo.ashx", req -> {
            JsonObject card = s.find("oil_cards", "_fldocid", req.param("stocid"));
            if (req.param("stocid").isEmpty() || !req.param("stmoney").matches("\\d+(\\.\\d+)?")) {
                return "info error";
            }
            if (card == null) {
                return "apply error";
            }
            card.addProperty("_fldmoney", req.param("stmoney"));
            return "success";
        });
        s.route("Car/DelOilCardInfo.ashx", req -> {
            JsonObject card = s.find("oil_cards", "_fldocid", req.param("stid"));
            if (req.param("stid").isEmpty()) {
                return "info error";
            }
            if (card == null) {
                return "apply error";
            }
            if (s.find("cars", "_fldocid", req.param("stid")) != null) {
                return "oilcard using";
            }
            s.db.getAsJsonArray("oil_cards").remove(card);
            return "success";
        });
    }

    /** The user's car grade for this application: 1 approver of its department, 2 administration, else 0. */
    private static String grade(MockServer s, JsonObject app, String loginid) {
        for (JsonObject g : s.rows("car_grades")) {
            if (str(g, "loginid").equals(loginid)
                    && (str(g, "grade").equals("2") || str(g, "depNum").equals(str(app, "fldDepartmentId")))) {
                return str(g, "grade");
            }
        }
        return "0";
    }

    /** Whether a user of that grade reviews the application in its present state. */
    private static boolean mayAct(JsonObject app, String grade) {
        String state = str(app, "fldIsFinish");
        return grade.equals("1") ? state.equals("0") : grade.equals("2") && (state.equals("11") || state.equals("3"));
    }

    /** A car is free for a period when it is idle and no open application holds it for an overlapping time. */
    private static boolean free(MockServer s, JsonObject car, String start, String end) {
        if (!str(car, "_fldstate").equals("空闲")) {
            return false;
        }
        for (JsonObject app : s.rows("car_applications")) {
            if (str(app, "fldCarInfoId").equals(str(car, "_fldid")) && str(app, "fldIsFinish").matches("0|11|21")
                    && str(app, "fldStartDatetime").compareTo(end) < 0 && start.compareTo(str(app, "fldEndDatetime")) < 0) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject car(MockServer s, JsonObject app) {
        JsonObject car = s.find("cars", "_fldid", str(app, "fldCarInfoId"));
        return car == null ? new JsonObject() : car;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
