// Stand-in for the app's backend: controller `job`, the seeker's side (intentions as home tabs, shake for random jobs, applying).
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


    /** Up to 5 open jobs drawn at random. */
    private Object jobRand(Req r) {
        List<JsonObject> jobs = new ArrayList<>(HomeApi.openJobs(db, member(r)));
        Collections.shuffle(jobs);
        return HomeApi.cards(db, jobs.subList(0, Math.min(5, jobs.size())));
    }

}
