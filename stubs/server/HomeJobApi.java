// Stand-in for the app's backend: controller `job`, the seeker's side (intentions as home tabs, shake for random jobs nearby, applying).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class HomeJobApi extends Api {
    HomeJobApi(Db db) {
        super("job", db);
        on("job_rand", this::jobRand);
    }


    /** Up to 5 open jobs drawn at random from those near the fix (within about 50 km: 0.5 of HomeApi's distance in degrees); from every open job with no fix (0/0). */
    private Object jobRand(Req r) {
        List<JsonObject> jobs = new ArrayList<>(HomeApi.openJobs(db, member(r)));
        double lat = Double.parseDouble(r.str("lat")), lng = Double.parseDouble(r.str("lng"));
        if (lat != 0 || lng != 0) jobs.removeIf(j -> HomeApi.distance(j, lat, lng) > 0.5);
        Collections.shuffle(jobs);
        return HomeApi.cards(db, jobs.subList(0, Math.min(5, jobs.size())));
    }

}
