// Stand-in server: media uploads (the app's MediaClipUtils posts the raw file) and their URLs, and what the
// stand-in names besides: its /h5/ pages and its images (avatars, adverts, float windows, gifts and their
// effects, emoji, posters, medals) as plain placeholders.
package knowchat.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

final class Files {

    /** Keeps the file and answers its URLs as JSON (Url, FileUrl, ImageUrl, ThumbUrl: one stored copy). */
    static String upload(Store store, Map<String, String> query, byte[] bytes, String baseUrl) {
        if (bytes.length == 0 || store.uploadsFail) {
            return "";
        }
        String id = store.addFile(bytes);
        // the app takes a downloaded file's name from after "FileName=" (NoticeAdapter.AudioDownloadTask)
        String url = baseUrl + "files/" + id + "?FileName=" + URLEncoder.encode(query.getOrDefault("Name", "file"), StandardCharsets.UTF_8);
        JsonObject reply = new JsonObject();
        reply.addProperty("Url", url);
        reply.addProperty("FileUrl", url);
        reply.addProperty("ImageUrl", url);
        reply.addProperty("ThumbUrl", url);
        return reply.toString();
    }

    /** What a path names: an uploaded file as stored, else a placeholder image or page; null for anything else. */
    static byte[] named(Store store, String path) {
        byte[] stored = path.startsWith("/files/") ? store.file(path.substring("/files/".length())) : null;
        if (stored != null) {
            return stored;
        } else if (path.matches(".*\\.(png|jpg|gif|webp)")) {
            return image(path);
        } else if (path.startsWith("/h5/")) {
            return page(path).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** One solid disc on a clear ground, its colour from the path, so that different things look different. */
    private static byte[] image(String path) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xFFFF) / 65535f, 0.55f, 0.85f));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A plain page titled by its name; the honor page has the buttons that call the app's bridge (jumpjava). */
    private static String page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String buttons = !"honor".equals(name) ? "" : "<p><button onclick=\"jumpjava.HonorApplySubmit('')\">申请认证</button></p>"
                + "<p><button onclick=\"jumpjava.InviteFriends()\">邀请好友</button></p>"
                + "<p><button onclick=\"jumpjava.BuyVIP()\">开通会员</button></p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                + "</h3>" + buttons + "</body></html>";
    }
}
