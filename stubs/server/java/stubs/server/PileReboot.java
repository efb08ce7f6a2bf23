package stubs.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server part: the pile reboot (POST app/tools/reboot/{pileNum}, asked by the Bluetooth pile configuration).
 * The back end passes the reboot on to the pile; here each one is recorded in "reboots" ({pileNum, accountId, time}).
 */
final class PileReboot {
    static void register(StubServer server) {
        App.route(server, "POST", "app/tools/reboot/{pileNum}", (request, me) -> {
            JsonObject reboot = new JsonObject();
            reboot.addProperty("pileNum", request.vars.get("pileNum"));
            reboot.add("accountId", me.get("accountId"));
            reboot.addProperty("time", System.currentTimeMillis());
            server.data.getAsJsonArray("reboots").add(reboot);
            return "ok";
        });
    }
}
