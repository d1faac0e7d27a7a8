package wallpaper.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the three servers that the app asks and that can't be had here: the wallpaper
 * catalogue, the ad control config and the country look-up. One small HTTP server on loopback,
 * doing the work from the files in its data folder:
 * <ul>
 * <li>/android/apps/wallpaper_hd.php: the catalogue, built at each request from data/catalogue,
 * one folder a category, one placeholder image a wallpaper;</li>
 * <li>/images/{small,medium,large}/CATEGORY/FILE: that image scaled to 360, 1080 or 2160 px wide;</li>
 * <li>/android/apps/control-new.php: the ad config, data/control_ads.json;</li>
 * <li>/json: the caller's address and its country from data/countries.txt.</li>
 * </ul>
 * The app reaches it through the setting that MySingleton reads (wallpaper.server).
 */
public class StubServer {
    private static final String[] SIZES = {"small", "medium", "large"};
    private static final int[] WIDTHS = {360, 1080, 2160};

    private final HttpServer server;
    private final File data;

    /** Starts on 127.0.0.1 at the given port (0: any free one), serving the files in data. */
    public StubServer(File data, int port) throws IOException {
        this.data = data;
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android/apps/wallpaper_hd.php", exchange -> reply(exchange, "application/json", catalogue()));
        server.createContext("/android/apps/control-new.php", exchange -> reply(exchange, "application/json",
                Files.readAllBytes(new File(data, "control_ads.json").toPath())));
        server.createContext("/json", exchange -> reply(exchange, "application/json", country(exchange)));
        server.createContext("/images/", this::image);
        server.start();
    }

    /** The address to give the app's setting, such as http://127.0.0.1:41234. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private byte[] catalogue() {
        StringBuilder json = new StringBuilder("[");
        for (File category : sorted(new File(data, "catalogue"))) {
            if (!category.isDirectory())
                continue;
            if (json.length() > 1)
                json.append(',');
            json.append("{\"name\":").append(quote(category.getName())).append(",\"list_images\":[");
            boolean first = true;
            for (File image : sorted(category)) {
                json.append(first ? "" : ",").append('{');
                for (int i = 0; i < SIZES.length; i++) {
                    json.append(i == 0 ? "" : ",").append(quote(SIZES[i])).append(':')
                            .append(quote(getUrl() + "/images/" + SIZES[i] + "/" + category.getName() + "/" + image.getName()));
                }
                json.append('}');
                first = false;
            }
            json.append("]}");
        }
        return json.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] country(HttpExchange exchange) throws IOException {
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String country = "";
        for (String line : Files.readAllLines(new File(data, "countries.txt").toPath())) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !line.startsWith("#") && ip.startsWith(parts[0]))
                country = parts[1];
        }
        return ("{\"ip\":" + quote(ip) + ",\"country\":" + quote(country) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private void image(HttpExchange exchange) throws IOException {
        // /images/SIZE/CATEGORY/FILE
        String[] parts = exchange.getRequestURI().getPath().split("/");
        int size = parts.length == 5 ? Arrays.asList(SIZES).indexOf(parts[2]) : -1;
        File file = size < 0 ? null : new File(new File(new File(data, "catalogue"), parts[3]), parts[4]);
        BufferedImage source = file != null && file.isFile() ? ImageIO.read(file) : null;
        if (source == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int width = WIDTHS[size];
        int height = source.getHeight() * width / source.getWidth();
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(scaled, "jpg", out);
        reply(exchange, "image/jpeg", out.toByteArray());
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static List<File> sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return List.of();
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
