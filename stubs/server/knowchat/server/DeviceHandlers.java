// Stand-in server: device registration (ClientInfoSubmit, DeviceInfoUpload), JSON in and out.
package knowchat.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class DeviceHandlers {

    static void register(ServerStandIn server) {
        Store store = server.store;
        server.on("ClientInfoSubmit", call -> {
            new JsonParser().parse(call.body).getAsJsonObject();
            String deviceId = store.newId("D");
            synchronized (store) {
                store.clientInfos.put(deviceId, call.body);
            }
            JsonObject reply = success();
            reply.addProperty("DeviceID", deviceId);
            return reply.toString();
        });
        server.on("DeviceInfoUpload", call -> {
            new JsonParser().parse(call.body).getAsJsonObject();
            synchronized (store) {
                store.deviceUploads.add(call.body);
            }
            return success().toString();
        });
    }

    static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnFlag", "#SUCCESS#");
        return reply;
    }
}
