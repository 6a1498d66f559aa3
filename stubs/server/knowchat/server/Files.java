// Stand-in server: media uploads (the app's MediaClipUtils posts the raw file) and their URLs.
package knowchat.server;

import com.google.gson.JsonObject;

import java.util.Map;

final class Files {

    /** Keeps the file and answers its URLs as JSON (Url, FileUrl, ImageUrl, ThumbUrl: one stored copy). */
    static String upload(Store store, Map<String, String> query, byte[] bytes, String baseUrl) {
        if (bytes.length == 0) {
            return "";
        }
        String id = store.addFile(bytes);
        String url = baseUrl + "files/" + id + "/" + query.getOrDefault("Name", "file");
        JsonObject reply = new JsonObject();
        reply.addProperty("Url", url);
        reply.addProperty("FileUrl", url);
        reply.addProperty("ImageUrl", url);
        reply.addProperty("ThumbUrl", url);
        return reply.toString();
    }
}
