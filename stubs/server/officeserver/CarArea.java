/*
 * Server stand-in, car area (Car/*): cars, oil cards, car applications, their review and return,
 * and the position reports of cars picked up.
 */
package officeserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static officeserver.MockServer.str;

class CarArea {

    static void register(MockServer s) {
        s.route("Car/CheckGPSCar.ashx", req -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject apply : s.rows("car_applications")) {
                if (str(apply, "fldUserId").equals(req.p("loginid")) && str(apply, "fldIsFinish").equals("21")) {
                    ids.add(str(apply, "fldCarId"));
                }
            }
            return ids.isEmpty() ? "0" : String.join(",", ids);
        });
        s.route("Car/GPSCar.ashx", req -> LeaveArea.report(s, req, "carid"));
    }
}
